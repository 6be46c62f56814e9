#!/bin/bash
# What Android's Gradle plugin does for this app, with Debian's aapt: the AARs' classes go
# to the class path (target/classes, or target/test-classes for the tests' AARs), their res/ and
# src/main/res into R and target/resources.ap_, and Robolectric is told where the resource apk and
# the manifest lie.
# Usage: build/android.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
target=$1
res_args=()
packages=""
for aar in $(find "$target/aar" "$target/aar-test" -name '*.aar' | sort); do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    manifest=$dir/AndroidManifest.xml
    classes=$target/classes
    case $dir in "$target/aar-test/"*) classes=$target/test-classes ;; esac
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$classes"
    fi
    if [ -d "$dir/res" ]; then
        res_args+=(-S "$dir/res")
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
    packages="$packages:$package"
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
    "${res_args[@]}" --auto-add-overlay --extra-packages "${packages#:}" -I "$2" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=cn.renleno.manage.nurse
PROPS
