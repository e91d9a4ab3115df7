#!/bin/sh
# Maven puts no AAR on a class path: this unpacks each AAR given as an argument into
# target/classes and links its resources, then the app's, with aapt2 into target/app.ap_
# (the resource APK that Robolectric loads) and compiles the generated R classes.
set -e
out=target/android
rm -rf target/classes "$out" target/app.ap_
mkdir -p target/classes "$out/r"
res=""
pkgs=""
for aar in "$@"; do
    dir="$out/aar/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d target/classes -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o "$dir.zip"
        res="$res -R $dir.zip"
    fi
    if [ -s "$dir/R.txt" ]; then
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt2 compile --dir src/main/res -o "$out/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay $res -R "$out/app.zip" \
    --extra-packages "${pkgs#:}" --java "$out/r" -o target/app.ap_
javac -nowarn --release 8 -d target/classes $(find "$out/r" -name '*.java')
