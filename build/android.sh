#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the classpaths,
# makes R.java and the resource package with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
target=$1
framework=$2
unpacked=$target/aars/unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes/com/android/tools"

unpack() { # aar, classes dir
    local aar=$1 dest=$unpacked/$(basename "$1" .aar)
    if [ ! -d "$dest" ]; then
        mkdir -p "$dest"
        unzip -q -o "$aar" -d "$dest"
        if [ -d "$dest/res" ]; then
            # AAPT1 reads neither <id name="x"/> nor a format on an android: attribute.
            find "$dest/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
        fi
    fi
    for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
        if [ -f "$jar" ]; then
            unzip -qq -o "$jar" -d "$2"
        fi
    done
}

resdirs=()
packages=()
for aar in "$target"/aars/main/*.aar; do
    unpack "$aar" "$target/classes"
    dest=$unpacked/$(basename "$aar" .aar)
    if [ -d "$dest/res" ] && [ -n "$(ls -A "$dest/res")" ]; then
        resdirs+=(-S "$dest/res")
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dest/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/aars/test/*.aar; do
    if [ ! -f "$target/aars/main/$(basename "$aar")" ]; then
        unpack "$aar" "$target/test-classes"
    fi
done

fresh=$target/r-fresh
rm -rf "$fresh"
mkdir -p "$fresh" "$target/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -A src/main/assets -I "$framework" -J "$fresh" -F "$target/resources.ap_" --extra-packages "$extra"
if ! diff -rq "$fresh" "$target/generated-sources/r" > /dev/null 2>&1; then
    rm -rf "$target/generated-sources/r"
    mv "$fresh" "$target/generated-sources/r"
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<CONFIG
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zf.kxts.vivo
CONFIG
