#!/usr/bin/env bash
# Copies src/main/java into TARGETDIR/src-java, leaving out the files and folders that README.md's
# section "Kept out of the build" names (the first `path` of each "- " line, relative to src/main/java).
# The files stay where they are; only the copy the compilers read lacks them.
# Usage: copy-sources.sh PROJECT_DIR TARGETDIR
set -euo pipefail
B=$1 OUT=$2/src-java
rm -rf "$OUT"; mkdir -p "$OUT"; cp -r "$B/src/main/java/." "$OUT/"
n=0
while read -r p; do
  [ -e "$OUT/$p" ] || { echo "kept-out path not found: $p" >&2; exit 1; }
  rm -rf "${OUT:?}/$p"; n=$((n + 1))
done < <(sed -n '/^## Kept out of the build/,/^## /p' "$B/README.md" | sed -n 's/^- `\([^`]*\)`.*/\1/p')
echo "sources: $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) files in the build, $n paths kept out"
