#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's res/ and the res/ of every AAR in android-deps.lock:
#  - target/generated-sources/r: R.java for the app package and for every library package with resources
#  - target/android/resources.ap_: the resource apk Robolectric loads (binary resources mode)
#  - target/test-classes/com/android/tools/test_config.properties: tells Robolectric where they are
# Usage: android-res.sh PROJECT_DIR TARGETDIR AARS_DIR FRAMEWORK_RES_APK [OWN_PACKAGES (a:b)]
#  (PROJECT_DIR holds src/main and android-deps.lock; OWN_PACKAGES get an R of their own too)
set -euo pipefail
B=$1 T=$2 AARS=$3 FW=$4 OWN=${5:-}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
OUT=$T/android; GEN=$T/generated-sources/r
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/res" "$OUT/assets" "$GEN" "$T/test-classes/com/android/tools"
S=(-S "$B/src/main/res"); PKGS=(${OWN//:/ })
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$OUT/assets/"
# the lock lists dependents before their dependencies: that order is the overlay priority
while IFS=: read -r g a v pk scope; do
  d=$AARS/${g}__${a}
  [ "$pk" = aar ] && [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$OUT/assets/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r=$OUT/res/${g}__${a}; cp -r "$d/res" "$r"
    python3 "$(dirname "$0")/patch-res.py" "$r"   # aapt2-only syntax and API 30+ bits out, see there
    S+=(-S "$r")
  fi
done < "$B/android-deps.lock"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${S[@]}" -A "$OUT/assets" -I "$FW" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$OUT/resources.ap_" >"$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }
# styleables lost android:lStar (see patch-res.py): keep their R fields, aliased to the app-namespace lStar
find "$GEN" -name R.java -exec sed -i -E 's/^(\s*public static (final )?int )(\w+)_lStar( ?= ?)(\w+);$/&\n\1\3_android_lStar\4\5;/' {} +
cp "$B/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$OUT/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=$APP_PKG
PROPS
echo "aapt: $((${#S[@]} / 2)) res folders, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) library packages"
