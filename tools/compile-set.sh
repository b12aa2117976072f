#!/usr/bin/env bash
# Copies src/main/java to target/compile-set, less the files that the exclusion list ($3, default tools/excluded-sources.txt) lists
# (one path under src/main/java a line, then "#" and the reason), and prints
# "compiled N of M first-commit source files".
set -euo pipefail
BASE=$1; OUT=$2; LIST=${3:-$1/tools/excluded-sources.txt}; SET=$OUT/compile-set
rm -rf "$SET"; mkdir -p "$SET"
cp -r "$BASE/src/main/java/." "$SET/"
n=0
while read -r path _; do
  case "$path" in ""|\#*) continue;; esac
  rm -f "$SET/$path"; n=$((n+1))
done < "$LIST"
# first-commit files, followed through renames (a file renamed to the name its callers use still counts)
FIRST=$(git -C "$BASE" rev-list --max-parents=0 HEAD | tail -1)
RENAMES=$(git -C "$BASE" diff -M20% --diff-filter=R --name-status "$FIRST" -- src/main/java | awk '{print $2" "$3}')
m=0; have=0
for f in $(git -C "$BASE" ls-tree -r --name-only "$FIRST" -- src/main/java | grep -E '\.(java|kt)$'); do
  m=$((m+1))
  now=$(printf '%s\n' "$RENAMES" | awk -v f="$f" '$1==f {print $2}')
  now=${now:-$f}
  [ -f "$SET/${now#src/main/java/}" ] && have=$((have+1))
done
echo "compiled $have of $m first-commit source files"
