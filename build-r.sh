#!/usr/bin/env bash
# Unpacks the AARs (classes into target/classes, res for aapt), generates R with Debian's aapt and
# points Robolectric at the linked resources. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aarlib" "$T/aars-res" "$T/generated-sources/r"
res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aars-res/$name"
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        cp "$dir/classes.jar" "$T/aarlib/$name.jar"
        (cd "$T/classes" && unzip -q -o "$dir/classes.jar")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
echo "$(cat "$T/dep-cp.txt"):$(ls "$T"/aarlib/*.jar | tr '\n' ':')$T/classes" > "$T/cp.txt"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --extra-packages "$extra" -F "$T/app.ap_"
mkdir -p "$T/classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$T/app.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$T/classes/com/android/tools/test_config.properties"
