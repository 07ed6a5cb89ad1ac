#!/usr/bin/env bash
# Unpacks every AAR in <target>/aars: classes.jar and libs/*.jar into <target>/classes (each
# META-INF/*.kotlin_module renamed per AAR, META-INF/services/* concatenated), the rest (res/,
# AndroidManifest.xml, R.txt) into <target>/extract/<aar>. Debian's aapt links against API 29, so
# the extracted resources lose values-v30+ folders, android:lStar and the <id name="x"/> form.
set -euo pipefail
target=$1
stamp="$target/classes/.aars-unpacked"
list=$(cd "$target/aars" && ls *.aar | sort)
[ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && exit 0
rm -rf "$target/extract" "$target/jars"
mkdir -p "$target/classes/META-INF/services" "$target/extract" "$target/jars"
for aar in $list; do
  name=${aar%.aar}
  out="$target/extract/$name"
  unzip -qo "$target/aars/$aar" -d "$out"
  for jar in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$jar" ] || continue
    tmp="$target/jars/$name-$(basename "$jar" .jar)"
    unzip -qo "$jar" -d "$tmp"
    for m in "$tmp"/META-INF/*.kotlin_module; do [ -f "$m" ] && mv "$m" "$tmp/META-INF/${name}_$(basename "$m")"; done
    if [ -d "$tmp/META-INF/services" ]; then
      for s in "$tmp"/META-INF/services/*; do cat "$s" >> "$target/classes/META-INF/services/$(basename "$s")"; echo >> "$target/classes/META-INF/services/$(basename "$s")"; done
      rm -rf "$tmp/META-INF/services"
    fi
    cp -r "$tmp"/. "$target/classes/"
    rm -rf "$tmp" "$jar"
  done
  if [ -d "$out/res" ]; then
    find "$out/res" -maxdepth 1 -type d -name '*-v[0-9]*' | while read -r d; do
      v=${d##*-v}; if [ "$v" -ge 30 ]; then rm -rf "$d"; fi; done
    find "$out/res" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"\/>/d' \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
  fi
done
echo "$list" > "$stamp"
