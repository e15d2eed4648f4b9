#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun at generate-sources, from the project root):
# unpacks the AARs that maven-dependency-plugin copied to target/aars, puts their classes on the
# class path (target/classes; androidx.test AARs into target/test-classes), links their resources
# and src/main/res with aapt2 against Debian's framework-res.apk into target/resources.ap_, writes the
# R classes to target/generated-sources/r and the file through which Robolectric finds all of it.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/res-compiled $T/classes $T/test-classes/com/android/tools
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
pkgs=(com.fensanix.sdk ru.quasavia.sdk)
links=()
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; fi
  test=; case $n in androidx.test.*) test=1;; esac
  dest=$T/classes; [ -n "$test" ] && dest=$T/test-classes
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA'
  done
  if [ -z "$test" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$T/res-compiled/$n.zip
    [ -f "$z" ] && [ "$z" -nt "$a" ] || aapt2 compile --dir "$d/res" -o "$z"
    links+=(-R "$z")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f $T/res-compiled/app.zip
aapt2 compile --dir src/main/res -o $T/res-compiled/app.zip
aapt2 link -o $T/resources.ap_ -I $FW --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/r --auto-add-overlay --warn-manifest-validation \
  -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" "${links[@]}" -R $T/res-compiled/app.zip
root=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$root/$T/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=ru.syrolia
P

# The sources that are compiled: src/main/java less the first commit's files not compiled yet,
# which build/not-compiled-yet.txt lists (one path a line, relative to src/main/java; # starts a comment).
if [ -n "${1:-}" ]; then
  rm -rf "$1" && cp -r src/main/java "$1"
  grep -v '^#' build/not-compiled-yet.txt | (cd "$1" && xargs -r -d '\n' rm -f --)
fi
