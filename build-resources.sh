#!/bin/bash
# Part of the build (pom.xml runs it at generate-sources). Maven copies the AARs into target/aars but
# puts none on a class path: this unzips each, puts its classes.jar and libs/*.jar into
# target/classes, and runs Debian's aapt on src/main/res and every AAR's res, giving R.java for the
# app and each AAR package, and the resources apk that Robolectric loads (named in test_config.properties).
# Its argument is the build folder (target by default).
set -e
cd "$(dirname "$0")"
t=${1:-target}
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/generated-sources/r
res=()
pkgs=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d $t/classes -x 'META-INF/*' > /dev/null 2>&1; fi
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.smkn1sewon.indopustakaplus\n' \
    "$PWD/src/main/AndroidManifest.xml" "$(cd $t && pwd)/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
