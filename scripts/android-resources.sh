#!/usr/bin/env bash
# Unpacks the resolved AARs, puts their classes on the class path, links the app's resources with
# theirs in one aapt run (making ru.ralvadex.ranksbritish.R and app.R with the same ids) and tells
# Robolectric where the manifest and the resource apk are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/aars" "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r"
res_args=() packages=()
# Lines of aars.txt: group:artifact:aar:version:scope:/path/to/file.aar
while IFS= read -r line; do
    path=${line##*:}
    [ -f "$path" ] || continue
    rest=${line%:*}; scope=${rest##*:}
    dir="$out/aars/$(basename "$path" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$path" -d "$dir"
        # aapt v1 reads only <item type="id"/>, not aapt2's <id/>.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} + 2>/dev/null || true
    fi
    classes="$out/classes"; [ "$scope" = test ] && classes="$out/test-classes"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' >/dev/null 2>&1 || true
    done
    [ "$scope" = test ] && continue
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done < <(grep ':aar:' "$out/aars.txt" | sed 's/^ *//; s/ .*//')
extra=$(IFS=:; echo "${packages[*]}:app")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
    --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=ru.ralvadex.ranksbritish
PROPS
