/*
 * On Post, trims the text and refuses empty input with an error on the field. Otherwise it adds a
 * document with desc and timestamp to the Posts collection under an id Firestore generates.
 * FeedPostCL reads the same two field names back, so renaming a key here means renaming it there
 * too.
 */
package com.kc.akshaybavkar11.karateclass;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** Writes a new post, its text and the current time as "timestamp", to the Firestore "Posts". */
public class NewFeedActivity extends AppCompatActivity {

    EditText Desc;
    Button Post;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_feed);

        Desc = findViewById(R.id.new_post_desc);
        Post = findViewById(R.id.post_btn);
        Post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty: "   " becomes "" and is
                // refused.
                String desc = Desc.getText().toString().trim();
                if (desc.equals("")) {
                    Desc.setError("Required");
                    return;
                }
                Map<String, Object> postMap = new HashMap<>();
                postMap.put("desc", desc);
                // The time comes from the device clock when Post is tapped, not from the server.
                postMap.put("timestamp", new Date());
                FirebaseFirestore.getInstance().collection("Posts").add(postMap)
                        .addOnCompleteListener(NewFeedActivity.this, new OnCompleteListener<DocumentReference>() {
                            @Override
                            public void onComplete(@NonNull Task<DocumentReference> task) {
                                // The screen closes once the write completes, whether it succeeded
                                // or failed, and no message is shown either way.
                                finish();
                            }
                        });
            }
        });
    }
}
