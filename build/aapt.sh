#!/usr/bin/env bash
# Unpacks the AARs Maven resolved (build-classpath files written in initialize) and runs Debian's aapt over the app's
# res/ (and assets/) and each AAR's res/, writing R.java for the app and each library package, and the resource APK Robolectric reads.
# Usage: aapt.sh <basedir> <target dir> [R output dir]
set -euo pipefail
base=$1; target=$2; gen=${3:-$target/generated-sources/aapt}
aars=$target/aars
rm -rf "$aars" "$gen" "$target/aar-classes"; mkdir -p "$aars" "$gen" "$target/aar-classes" "$target/classes" "$target/test-classes"
res_args=(); pkgs=()
n=0
unpack() { # list file, classes dir
  local list=$1 into=$2
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    n=$((n+1)); d="$aars/$(printf %02d "$(ls "$aars" | wc -l)")-$(basename "$aar" .aar)"
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -x 'META-INF/*' -d "$into" || [ $? -eq 11 ]; fi
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -x 'META-INF/*' -d "$into" || [ $? -eq 11 ]; }; done
    echo "$d" >> "$aars/.$(basename "$into")"
  done
}
unpack "$target/aars-main.txt" "$target/aar-classes"
cp -a "$target/aar-classes/." "$target/classes/"
# test-scope AARs that are not main ones
if [ -s "$target/aars-test.txt" ]; then
  tr ':' '\n' < "$target/aars-test.txt" | grep -vxF -f <(tr ':' '\n' < "$target/aars-main.txt") | paste -sd: > "$target/aars-testonly.txt" || true
  unpack "$target/aars-testonly.txt" "$target/test-classes"
fi
if [ -f "$aars/.aar-classes" ]; then
  while read -r d; do
    if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done < "$aars/.aar-classes"
fi
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk ${extra:+--extra-packages "$extra"} \
  -J "$gen" -F "$target/resources.ap_"
