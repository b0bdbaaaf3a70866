#!/usr/bin/env bash
# Lays out what the build compiles: src/main/java, less the first-commit files that don't compile yet
# (listed in pom.xml, execution "pending-sources"), as hard links (or copies) in target/main-src.
# Usage: main-sources.sh <basedir> <out dir> [path under src/main/java, globs allowed]...
set -euo pipefail
BASE=$1; OUT=$2; shift 2
rm -rf "$OUT"; mkdir -p "$OUT"
cp -al "$BASE/src/main/java/." "$OUT/" 2>/dev/null || cp -a "$BASE/src/main/java/." "$OUT/"
cd "$OUT"
for f in "$@"; do rm -f $f; done
echo "main-sources: $(find . -name '*.kt' -o -name '*.java' | wc -l) files, $# pending entries"
