#!/usr/bin/env bash
# Links the library's resources with those of every AAR that deps/ unpacked, using Debian's aapt:
# the library's R.java and BuildConfig.java go to the main generated sources, the AARs' R.java to
# the test ones, and test_config.properties tells Robolectric where the resources apk and the
# test manifest are.
set -euo pipefail
framework=$1
lib=$(cd "$(dirname "$0")" && pwd)
root=$(dirname "$lib")
target="$lib/target"
main="$target/generated-sources/aapt"
test="$target/generated-test-sources/aapt"
rout="$target/aapt-r"
rm -rf "$main" "$test" "$rout"
mkdir -p "$main/com/galraria/pelvano" "$test" "$rout" "$target/generated-test-resources/aapt/com/android/tools"

res=(-S "$root/src/main/res")
packages=()
for dir in "$root"/deps/main/target/extract/* "$root"/deps/test/target/extract/*; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

# The apk is only Robolectric's, which reads the activities it may start from the apk's own
# manifest: the tests' host manifest (the library's, merged, plus the test activity) goes in.
aapt package -f -m --auto-add-overlay -M "$root/src/test/AndroidManifest.xml" -I "$framework" \
  "${res[@]}" --extra-packages "$extra" -J "$rout" -F "$target/resources.ap_"

mv "$rout/com/galraria/pelvano/R.java" "$main/com/galraria/pelvano/R.java"
cp -r "$rout"/. "$test"/
cat > "$main/com/galraria/pelvano/BuildConfig.java" <<JAVA
package com.galraria.pelvano;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
JAVA
cat > "$target/generated-test-resources/aapt/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/test/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.galraria.pelvano
PROPS
