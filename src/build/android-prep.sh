#!/bin/bash
# Runs in generate-sources (from maven-antrun-plugin).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files/{main,test}
#  2. merges each AAR's classes.jar (and libs/*.jar) into target/classes (main) or
#     target/test-classes (test), where kotlinc, javac and surefire all look
#  3. links the app's resources with the libraries' resources using aapt (v1):
#     target/generated-sources/r/**/R.java (app R + one R per library package)
#     target/resources.ap_ (resources.arsc + binary manifest, read by Robolectric)
# usage: android-prep.sh <basedir> <build dir> <framework-res.apk> <aapt>
set -euo pipefail
B=$1; T=$2; FW=$3; AAPT=${4:-aapt}

# the AAR set changed (a version was edited): throw away what was unpacked and merged before
list=$(ls "$T/aar-files/main" "$T/aar-files/test" 2>/dev/null | sort | cksum)
if [ -f "$T/aar/.list" ] && [ "$(cat "$T/aar/.list")" != "$list" ]; then
  echo "android-prep: AAR set changed, unpacking afresh"
  rm -rf "$T/aar" "$T/classes" "$T/test-classes" "$T/resources.stamp"
fi

for scope in main test; do
  classes=$T/classes; [ $scope = test ] && classes=$T/test-classes
  mkdir -p "$T/aar/$scope" "$classes"
  for aar in "$T/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    n=$(basename "$aar" .aar)
    d=$T/aar/$scope/$n
    [ -f "$d/.done" ] && continue                    # already unpacked in an earlier build
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" 'classes.jar' 'libs/*' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' -d "$classes"
    done
    touch "$d/.done"
  done
done

echo "$list" > "$T/aar/.list"

# ---- resources ----
LIBRES=$T/lib-res
GEN=$T/generated-sources/r
stamp=$T/resources.stamp
newest=$(find "$B/src/main/res" "$B/src/main/AndroidManifest.xml" "$T/aar/main" -newer "$stamp" -print -quit 2>/dev/null || echo x)
if [ -f "$stamp" ] && [ -z "$newest" ] && [ -f "$T/resources.ap_" ]; then
  echo "android-prep: resources up to date"; exit 0
fi
rm -rf "$LIBRES" "$GEN"; mkdir -p "$LIBRES" "$GEN"
pkgs=(); resargs=()
for d in "$T/aar/main"/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library needs an R class at run time if it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$LIBRES/$n"
    # framework-res.apk is API 29: drop resource configurations for API 30 and newer
    find "$LIBRES/$n" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    # android:lStar (API 31) is unknown to API 29. In XML attributes drop it (androidx.core's own
    # app:lStar stays); in declare-styleable replace it by a local attr "android_lStar" so that
    # R.styleable.ColorStateListItem_android_lStar still exists for androidx.core's code.
    for f in $(grep -rl 'android:lStar' "$LIBRES/$n" || true); do
      sed -i -e 's/ android:lStar="[^"]*"//g' \
             -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' "$f"
    done
    # aapt v1 does not know the <id name="x"/> tag that newer AARs use: write <item type="id" name="x"/>
    for f in $(grep -rl '<id name=' "$LIBRES/$n" || true); do
      sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' "$f"
    done
    resargs+=(-S "$LIBRES/$n")
  fi
done
pkgs+=(app)   # the code also imports app.R
extra=$(IFS=:; echo "${pkgs[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${resargs[@]}" \
  -I "$FW" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"
touch "$stamp"
echo "android-prep: linked $(( ${#resargs[@]} / 2 )) library res folders; R for the app + ${#pkgs[@]} library packages"
