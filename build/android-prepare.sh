#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by maven-antrun in generate-sources):
#  1. unzip each AAR that Maven resolved (target/aars-*.list) and put its classes.jar and libs/*.jar
#     into target/classes (test-only AARs: target/test-classes); rewrite the three things in AAR res
#     that Debian's aapt 1 rejects;
#  2. link the app's res with every AAR's res through aapt: target/resources.ap_, the app's R and R.txt;
#  3. write an R class per library package with the app's final ids;
#  4. write Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip python3; do
  command -v "$tool" >/dev/null || { echo "missing $tool: apt-get update && apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "missing $FW: apt-get update && apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"

# 1. AARs
unpack() { # list-file classes-dir
  [ -f "$1" ] || return 0
  tr ':' '\n' < "$1" | grep '\.aar$' | while read -r aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aars/$name"
    if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[a-z|]+" name="(android:[A-Za-z]+)"#<attr name="\1"#g'
        find "$dir/res" -path '*/values*' -prune -o -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
      fi
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        rm -rf "$dir/jar-classes"
        unzip -qo "$jar" -d "$dir/jar-classes" -x 'META-INF/*'
        # built against the old support library: move its class references to androidx
        if grep -rlq 'android/support/' "$dir/jar-classes"; then python3 build/jetify.py "$dir/jar-classes"; fi
        cp -r "$dir/jar-classes/." "$2/"
      done
      touch "$dir/.stamp"
    fi
    echo "$name"
  done
}
{ unpack "$T/aars-main.list" "$T/classes"; unpack "$T/aars-test.list" "$T/test-classes"; } > "$T/aars.now"
for d in "$T"/aars/*/; do
  n=$(basename "$d"); grep -qx "$n" "$T/aars.now" || rm -rf "$d"
done

# 2. aapt
MAIN_AARS=$(tr ':' '\n' < "$T/aars-main.list" | grep '\.aar$' | xargs -r -n1 basename | sed 's/\.aar$//')
RES_ARGS=(-S src/main/res)
for n in $MAIN_AARS; do
  [ -d "$T/aars/$n/res" ] && [ -n "$(ls -A "$T/aars/$n/res")" ] && RES_ARGS+=(-S "$T/aars/$n/res")
done
ASSET_ARGS=()
[ -d src/main/assets ] && ASSET_ARGS=(-A src/main/assets)
AP="$T/resources.ap_"
if [ ! -f "$AP" ] || [ -n "$(find src/main/AndroidManifest.xml src/main/res ${ASSET_ARGS[1]:-} "$T/aars" build/android-prepare.sh -newer "$AP" -print -quit 2>/dev/null)" ]; then
  rm -rf "$T/aapt-gen"; mkdir -p "$T/aapt-gen"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
    -I "$FW" -J "$T/aapt-gen" --output-text-symbols "$T" -F "$AP.tmp"
  mv "$AP.tmp" "$AP"

  # 3. one R per library package, with the app's values
  : > "$T/R-dropped.txt"
  for n in $MAIN_AARS; do
    d="$T/aars/$n"
    [ -s "$d/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] || continue
    out="$T/aapt-gen/$(echo "$pkg" | tr . /)/R.java"
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" -v dropped="$T/R-dropped.txt" '
      FNR == NR { key = $2 " " $3; line[key] = $0; next }
      { key = $2 " " $3
        if (!(key in line)) { print pkg ": " key >> dropped; next }
        if (!($2 in seen)) { seen[$2] = 1; order[++nt] = $2 }
        items[$2] = items[$2] "\n" line[key] }
      END {
        print "package " pkg ";\n\npublic final class R {"
        for (i = 1; i <= nt; i++) {
          t = order[i]; print "  public static final class " t " {"
          n = split(substr(items[t], 2), ls, "\n")
          for (j = 1; j <= n; j++) {
            split(ls[j], f, " "); v = ls[j]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
            if (f[1] == "int[]") print "    public static final int[] " f[3] " = " v ";"
            else print "    public static final int " f[3] " = " v ";"
          }
          print "  }"
        }
        print "}"
      }' "$T/R.txt" "$d/R.txt" > "$out.tmp"
    mv "$out.tmp" "$out"
  done
  # the photopicker sources (own code, no AAR) name me.iwf.photopicker.R: the app's R under that package
  mkdir -p "$T/aapt-gen/me/iwf/photopicker"
  sed 's/^package net\.torrilor\.msedu;/package me.iwf.photopicker;/' "$T/aapt-gen/net/torrilor/msedu/R.java" > "$T/aapt-gen/me/iwf/photopicker/R.java"
  # replace generated sources only where they changed, so javac sees what is new
  (cd "$T/aapt-gen" && find . -name '*.java') | while read -r f; do
    cmp -s "$T/aapt-gen/$f" "$T/generated-sources/aapt/$f" || { mkdir -p "$(dirname "$T/generated-sources/aapt/$f")"; cp "$T/aapt-gen/$f" "$T/generated-sources/aapt/$f"; }
  done
fi

# (the filtered source copy is rewritten on every build, so javac recompiles against new Kotlin classes and R ids)

# 4. Robolectric
mkdir -p "$T/test-classes/com/android/tools"
{
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$PWD/$AP"
  [ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets"
  echo "android_custom_package=net.torrilor.msedu"
} > "$T/test-classes/com/android/tools/test_config.properties"
