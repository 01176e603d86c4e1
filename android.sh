#!/bin/bash
# Run by Maven (generate-sources): unpacks the support-library AARs copied into target/aars, puts
# their classes on the class path, and has aapt make R and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar-unpacked

unpack() { # $1: folder of AARs, $2: where their classes go
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$(realpath "$OLDPWD/$aar")")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && (cd "$2" && jar xf "$(realpath "$OLDPWD/$jar")")
    done
    if [ -n "$3" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES="$RES -S $dir/res"
      PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      PKGS="$PKGS${PKGS:+:}$PKG"
    fi
  done
  rm -rf "$2/META-INF"
}
RES= PKGS=
unpack $T/aars/main $T/classes res
unpack $T/aars/test $T/test-classes

if ! out=$(aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$PKGS" \
    -F $T/resources.ap_ 2>&1); then
  echo "aapt failed: $out" >&2
  exit 1
fi

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.jalnenex.wheresweed
EOF
