#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into target/classes or target/test-classes), then compiles
# the manifest, res and assets of src/main with the AARs' res through Debian's aapt into the resource
# package that Robolectric loads (target/resources.ap_), and R.java for com.dallevex.berry.client and
# each AAR's package (com/syrino/ro/R.java is given, not generated).
# usage: android.sh SRC_MAIN AAR_DIR TARGET FRAMEWORK_RES_APK
set -euo pipefail
main=$1 aars=$2 target=$3 framework=$4
res=(-S "$main/res")
packages=com.dallevex.berry.client
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for file in "$aars/$scope"/*.aar; do
    [ -e "$file" ] || continue
    dir=${file%.aar}
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    [ $scope = main ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  done
done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" "${res[@]}" -A "$main/assets" -I "$framework" \
  --custom-package com.dallevex.berry.client --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
