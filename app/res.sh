#!/usr/bin/env bash
# Compiles the AARs' resources and src/main/res with aapt2 and links them into target/app-res.apk,
# writing R.java for the manifest's package, every AAR package and every package the code reads R
# from (all with the same ids). aapt2 is an x86-64 binary: elsewhere it runs under qemu-x86_64.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); t=$app/target
m2=${M2_REPO:-$HOME/.m2/repository}
mkdir -p "$t/tools" "$t/res/compiled" "$t/generated-sources/r"
if [ ! -x "$t/tools/aapt2" ]; then
  unzip -q -o "$m2"/com/android/tools/build/aapt2/8.7.2-12006047/aapt2-8.7.2-12006047-linux.jar aapt2 -d "$t/tools"
  chmod +x "$t/tools/aapt2"
fi
aapt2() { if [ "$(uname -m)" = x86_64 ]; then "$t/tools/aapt2" "$@"; else qemu-x86_64 "$t/tools/aapt2" "$@"; fi; }
libs=() pkgs=()
for d in "$root"/aars/target/aar/*/; do
  n=$(basename "$d"); p=$(cat "$d/package.txt" 2>/dev/null || true)
  [ -n "$p" ] && pkgs+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  z=$t/res/compiled/$n.zip
  [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
  libs+=(-R "$z")
done
rm -f "$t/res/compiled/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$t/res/compiled/app.zip"
src=$root/src/main/java
# Packages whose code reads R: explicit imports, qualified uses and unqualified uses in the package.
mapfile -t own < <( { grep -rhoE '^import +[a-zA-Z0-9_.]+\.R;?\s*$' "$src" "$root/stubs/java" | sed -E 's/^import +//; s/\.R;?\s*$//'
  grep -rLE '^import +[a-zA-Z0-9_.]+\.R;?\s*$' --include=*.kt --include=*.java "$src" "$root/stubs/java" \
    | xargs -r grep -lE '(^|[^a-zA-Z0-9_.])R\.[a-z]+\.' | xargs -r sed -s -n -E '1,20s/^package +([a-zA-Z0-9_.]+);?\s*$/\1/p'
} | sort -u )
all=$(printf '%s\n' "${pkgs[@]}" "${own[@]}" | sort -u | paste -sd: -)
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt2 link -o "$t/app-res.apk" -I "$m2/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar" \
  --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay "${libs[@]}" -R "$t/res/compiled/app.zip" \
  --java "$t/generated-sources/r" --extra-packages "$all"
