#!/usr/bin/env bash
# Unpack AARs, put their classes on the class path, compile all resources with aapt (v1, Debian),
# generate R.java (app + one R per library package) and a resources .ap_ for Robolectric.
# Usage: aapt.sh <basedir> <buildDir> <androidJar/framework-res.apk> [res-filter-regex]
set -euo pipefail
BASE=$1; BUILD=$2; FRAMEWORK=$3; FILTER=${4:-}
AAR_DIR=$BUILD/aar
MAIN_LIST=$AAR_DIR/main.txt      # written by dependency:build-classpath (compile scope), ':'-separated
TEST_LIST=$AAR_DIR/test.txt      # same, test scope (superset)
R_DIR=$BUILD/generated-sources/r
AP=$BUILD/app.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml
mkdir -p "$R_DIR" "$BUILD/classes" "$BUILD/test-classes/com/android/tools"

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }
declare -A IS_MAIN=()
while read -r a; do IS_MAIN["$a"]=1; done < <(split "$MAIN_LIST")

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
FIX_DIRS=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir=$AAR_DIR/$name
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; touch "$dir/.stamp"
  fi
  # classes.jar (+ libs/*.jar) -> main output dir for compile-scope AARs, test output dir otherwise
  dest=$BUILD/test-classes; [ -n "${IS_MAIN[$aar]:-}" ] && dest=$BUILD/classes
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || true
  done
  [ -n "${IS_MAIN[$aar]:-}" ] || continue          # test-only AARs: classes only, no resources
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res=$dir/res-aapt; rm -rf "$res"; cp -r "$dir/res" "$res"
    if [ -n "$FILTER" ]; then                      # optional: drop resource folders, e.g. values-v31+
      find "$res" -mindepth 1 -maxdepth 1 -type d | { grep -E -e "$FILTER" || true; } | xargs -r rm -rf
    fi
    FIX_DIRS+=("$res")
    RES_ARGS+=(-S "$res")
  fi
  if [ -s "$dir/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(split "$TEST_LIST")

# public android attrs of the framework we compile against (to drop lStar & co. from newer AARs)
FW_ATTRS=$AAR_DIR/framework-attrs.txt
[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK" 2>/dev/null \
  | grep -E 'spec resource 0x[0-9a-f]+ android:attr/.*flags=0x40000000' \
  | sed -E 's#.*android:attr/([A-Za-z0-9_.]+):.*#\1#' | sort -u > "$FW_ATTRS"
java "$(dirname "$0")/AaptResFix.java" "$FW_ATTRS" "${FIX_DIRS[@]}"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
rm -rf "$R_DIR"; mkdir -p "$R_DIR"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK" "${RES_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$R_DIR" -F "$AP"
set +x
mkdir -p "$BUILD/assets"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$AP
android_merged_assets=$BUILD/assets
android_custom_package=net.peltetix.compass
PROPS
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, ${#PKGS[@]} library R packages"
