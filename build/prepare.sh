#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): puts into target/src the sources that compile now
# (src/main/java less build/left-out.txt, plus the stand-ins of stubs/android), unpacks the AARs'
# classes onto the class paths, and compiles the resources with Debian's aapt into
# target/resources.ap_ with the R classes beside the sources.
set -euo pipefail
shopt -s globstar nullglob
base=$1
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

# 1. Sources, less the files left out for now.
rm -rf "$t/src"
mkdir -p "$t/src" "$t/classes" "$t/test-classes"
cp -r "$base/src/main/java/." "$t/src/"
[ -d "$base/stubs/android" ] && cp -r "$base/stubs/android/." "$t/src/"
(
    cd "$t/src"
    sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/build/left-out.txt" | while read -r pattern; do
        case $pattern in
            '!'*) mkdir -p "$(dirname "${pattern#!}")" && cp "$base/src/main/java/${pattern#!}" "${pattern#!}" ;;
            ?*) rm -rf -- $pattern ;;
        esac
    done
)

# 2. AARs: each unpacked once into target/aar/<name>; its jars onto the main or test class path.
unpack() {
    local aar=$1 classes=$2 dir
    dir=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
            # kotlinc misses nested classes in its own output folder: it reads a copy
            [ "$classes" = "$t/classes" ] && unzip -qo "$jar" -d "$t/aar-classes" -x 'META-INF/*'
        done
        if [ -d "$dir/res" ]; then
            # aapt v1 reads no <id name=> and no format on a redeclared android: attribute
            for f in "$dir"/res/values*/*.xml; do
                sed -i -E -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
                    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$f"
            done
        fi
    fi
}
for aar in "$t"/aars/main/*.aar; do unpack "$aar" "$t/classes"; done
for aar in "$t"/aars/test/*.aar; do unpack "$aar" "$t/test-classes"; done

# 3. Resources. aapt v1 resolves no forward @id/: every id of the AARs' R.txt is declared first.
res_args=(-S "$base/src/main/res")
packages=com.syvara.core:com.quavivio.core.net:com.syvara.twlib:com.fennolia.homanager:me.jessyan.autosize:app.detail:app.main.tabs:app.project.select.adapter:app.tools.adapter:app.tools.model:com.syvara.management.module.me:com.syvara.management.module.message:com.taobao.accs:app.push:app.business.adapter:app.filter.more:app.opportunity.filter:app.room.filter:app.roomstate.adapter:app.tags.tree:app.workorder.filter.ui:app.workorder.location.ui:app.housing.filter:view.binding
mkdir -p "$t/aapt/ids/res/values" "$t/aapt/lstar/res/values"
{
    echo '<resources>'
    for aar in "$t"/aars/main/*.aar; do
        dir=$t/aar/$(basename "$aar" .aar)
        [ -f "$dir/R.txt" ] && awk '$2 == "id" { print "    <item type=\"id\" name=\"" $3 "\"/>" }' "$dir/R.txt"
    done | sort -u
    echo '</resources>'
} > "$t/aapt/ids/res/values/ids.xml"
res_args+=(-S "$t/aapt/ids/res")
for aar in "$t"/aars/main/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages=$packages:$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done

# androidx.core uses android:lStar (API 31), which framework-res (API 29) lacks.
cat > "$t/aapt/lstar/AndroidManifest.xml" <<'EOF'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
EOF
cat > "$t/aapt/lstar/res/values/attrs.xml" <<'EOF'
<resources>
    <attr name="lStar" format="float"/>
    <public type="attr" name="lStar" id="0x01010647"/>
</resources>
EOF
aapt package -f -x -M "$t/aapt/lstar/AndroidManifest.xml" -S "$t/aapt/lstar/res" -F "$t/aapt/lstar.apk"

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
out=$(aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -I "$t/aapt/lstar.apk" --extra-packages "$packages" \
    -J "$t/src" -F "$t/resources.ap_" 2>&1) || { echo "$out" | grep -vE 'beyond type entryCount|entry count inconsistent' >&2; exit 1; }
echo "$out" | grep -vE 'beyond type entryCount|entry count inconsistent' | grep -iE 'error' >&2 || true

# 4. Robolectric finds the manifest and resources through this file.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.syvara.management
EOF
