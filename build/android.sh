#!/usr/bin/env bash
# Android build steps that Maven has no plugin for here: unpack the aar libraries onto the class
# path, make R.java and the resource apk with aapt, and the AIDL interfaces with aidl.
# Usage: android.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
gen=$target/generated-sources
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$gen/r" "$gen/aidl" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    --extra-packages "$extra" -I "$framework" -J "$gen/r" -F "$target/resources.ap_"

find "$base/src/main/aidl" -name '*.aidl' -print0 | while IFS= read -r -d '' f; do
    if grep -q '^interface\|^oneway interface' "$f"; then
        aidl -I"$base/src/main/aidl" -o"$gen/aidl" "$f"
    fi
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=mobi.rennovik.weather.widget.cloudstorm
PROPS
