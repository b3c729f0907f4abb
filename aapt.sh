#!/bin/bash
# Maven's generate-sources step (exec-maven-plugin): unpacks every AAR that Maven resolved, puts
# its classes into target/classes, and compiles the app's resources together with theirs through
# Debian's aapt, which writes R.java for the app and for each library package with resources, and
# the resources apk that Robolectric loads.
# Arguments: the AARs joined by ':', the build directory, the folder for R.java.
set -e
cd "$(dirname "$0")"
target=$2 gen=$3 res=(-S src/main/res) pkgs=()
mkdir -p "$target/aar" "$target/classes"
IFS=: read -ra aars <<< "$1"
for aar in "${aars[@]}"; do
  dir="$target/aar/$(basename "$aar" .aar)"
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
  done
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # androidx/cardview/R.java is one of the app's own sources
    if [ "$pkg" != androidx.cardview ]; then pkgs+=("$pkg"); fi
  fi
done
rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.apk" \
  "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
