#!/usr/bin/env bash
# Unpacks the AARs among the dependencies (their classes into target/classes) and makes R with Debian's aapt.
set -euo pipefail
base=$1; target=$2
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-x"
res_args=(); packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar-x/$name"
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"; fi
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$target/classes" -x "META-INF/*" || [ $? -eq 11 ]; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
packages+=(com.nd.hy.android.hermes.assist com.nd.hy.android.video com.up591.android com.up91.android.exercise com.app.main.res)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" -A "$base/src/main/assets" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$extra" -F "$target/resources.ap_"
