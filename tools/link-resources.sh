#!/usr/bin/env bash
# Unpacks the library AARs that Maven copied, puts their classes on the class path (into
# target/classes and the folder that Kotlin is given, or target/test-classes for the test-only
# ones), rewrites what aapt v1 rejects in their
# resources, and links the app's and the libraries' resources once with aapt into R.java files
# and target/resources.ap_.
set -euo pipefail
aars=$1 gen=$2 classes=$3
target=$(dirname "$aars")
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$classes" "$target/test-classes" "$gen"
packages=() resdirs=()
for aar in "$aars"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ]; then
        unzip -qo "$aar" -d "$dir"
        case $(basename "$dir") in monitor-*) out=$target/test-classes ;; *) out=$classes ;; esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        [ -d "$dir/res" ] && python3 - "$dir/res" <<'PY'
import pathlib, re, sys
for f in pathlib.Path(sys.argv[1]).rglob('*.xml'):
    s = t = f.read_text(encoding='utf-8')
    if f.parent.name.startswith('values'):
        s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
    elif f.parent.name.startswith('layout'):
        s = s.replace('"@id/', '"@+id/')
    if s != t:
        f.write_text(s, encoding='utf-8')
PY
    fi
    package=$(python3 -c 'import re,sys; print(re.search(r"package=\"([^\"]+)\"", open(sys.argv[1]).read()).group(1))' "$dir/AndroidManifest.xml")
    # androidx.cardview's R class is one of the app's own sources.
    [ "$package" = androidx.cardview ] || packages+=("$package")
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
done
mkdir -p "$target/classes"
cp -r "$classes"/. "$target/classes"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
    -I "$framework" -J "$gen" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
