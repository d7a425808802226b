#!/bin/bash
# Prepares the Android build: unpacks the AAR dependencies (classes onto the class path, res/ into
# aapt), makes R.java for the app and each library package and the resource package that Robolectric
# loads, and stages the sources that are in the build (src/main/java less build/not-built.txt, plus stubs/).
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar gen=target/generated-sources/r src=target/staged-src
mkdir -p "$gen" target/classes
res=() pkgs=()
for f in "$aar"/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    # aapt (v1) knows ids only in the <item type="id"> form
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" --extra-packages "${extra:+$extra:}com.brilarix.baselibs" \
  -F target/resources.ap_
rm -rf "$src" && mkdir -p "$src" && cp -r src/main/java/. "$src"
for s in stubs/*/; do [ -d "$s" ] && cp -r "$s". "$src"; done
{ grep -v '^\s*\(#\|$\)' build/not-built.txt || true; } | while read -r p; do rm -rf "${src:?}/$p"; done
