#!/usr/bin/env bash
# Developer check, not part of the build: compiles the whole tree (src/main/java, stubs/java, aapt's R) with javac
# into a private folder and prints the errors, grouped by file. Usage: build/check.sh [name] ; run `mvn -B -o generate-sources` once first.
# A second argument 'aapt' reruns aapt into the private folder first (after res/ changed).
set -u
cd "$(dirname "$0")/.."
name=${1:-check}; out=/tmp/check-$name; mkdir -p "$out"
gen=target/generated-sources/aapt
if [ "${2:-}" = aapt ]; then
  gen=$out/gen; rm -rf "$gen"; mkdir -p "$gen"
  extra=$(find target/aars -maxdepth 2 -name R.txt -size +0 -printf '%h\n' | while read -r d; do grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2; done | sort -u | paste -sd:)
  res=(); for d in target/aars/*/res; do res+=(-S "$d"); done
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J "$gen" 2>&1 | head -40
fi
cp=$(grep -v '^$' target/cp.txt | tr ':' '\n' | grep -v '\.aar$' | paste -sd:):target/aar-classes
excl=$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|src/main/java/\1|p' pom.xml)
find src/main/java stubs/java $gen -name '*.java' | grep -vxF -f <(printf '%s\n' $excl) > "$out/files.txt"
rm -rf "$out/classes"; mkdir -p "$out/classes"
javac -nowarn -encoding UTF-8 --release 8 -Xmaxerrs 100000 -proc:none -d "$out/classes" -cp "$cp" @"$out/files.txt" > "$out/errors.txt" 2>&1
echo "errors: $(grep -c ': error:' "$out/errors.txt") in $(grep ': error:' "$out/errors.txt" | cut -d: -f1 | sort -u | wc -l) files (full list: $out/errors.txt)"
