/*
 * Maps one profile node field by field. ProfileActivity's getValue(User.class) needs the empty
 * constructor and matches keys to the getter names, so getCurrentBelt reads a currentBelt key.
 * type is what LoginActivity tests for "Admin" to choose between the admin home and the member
 * home.
 */
package com.kc.akshaybavkar11.karateclass;

/**
 * A member's profile under Sector21/Users Profile/<uid>; profilePic is set only from the console.
 */
public class User {

    /**
     * Only the exact string "Admin" opens the admin home, and any other value, or none, opens the
     * member home.
     */
    private String type;
    private String name;
    private String phone1;
    private String phone2;
    private String email;
    private String gender;
    private String birthdate;
    private String address;
    private String joiningdate;
    private String password;
    private String currentBelt;
    private String goal;
    /**
     * Not set by the constructor, so it stays null unless the stored node carries it.
     */
    private String profilePic;

    public User() {
    }

    /**
     * Twelve strings, copied in field order; profilePic is left out and stays null.
     */
    public User(String type, String name, String phone1, String phone2, String email, String gender, String birthdate, String address, String joiningdate, String password, String currentBelt, String goal) {
        this.type = type;
        this.name = name;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.email = email;
        this.gender = gender;
        this.birthdate = birthdate;
        this.address = address;
        this.joiningdate = joiningdate;
        this.password = password;
        this.currentBelt = currentBelt;
        this.goal = goal;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getAddress() {
        return address;
    }

    public String getJoiningdate() {
        return joiningdate;
    }

    public String getPassword() {
        return password;
    }

    public String getCurrentBelt() {
        return currentBelt;
    }

    public String getGoal() {
        return goal;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
