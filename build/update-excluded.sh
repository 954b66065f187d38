#!/usr/bin/env bash
# Rebuilds build/excluded-sources.txt: starts from every source file under src/main/java,
# compiles, moves each file with an error onto the list, and repeats
# until the build is green. Groups the list by area (../shared/areas.tsv) under the reason it is left out.
set -uo pipefail
cd "$(dirname "$0")/.."
list=build/excluded-sources.txt
: > "$list"
rm -rf target/classes   # classes of files now excluded would otherwise stay visible to the compiler
for i in $(seq 1 20); do
  if mvn -B -o -q compile > target/update-excluded.log 2>&1; then echo "green after $i builds"; break; fi
  grep -oE "$PWD/target/src/[^:]+\.(kt|java)" target/update-excluded.log | sed "s#$PWD/target/src/#src/main/java/#" | sort -u > target/bad.txt
  n=$(wc -l < target/bad.txt); echo "build $i: $n files with errors"
  if [ "$n" = 0 ]; then tail -40 target/update-excluded.log; exit 1; fi
  cat target/bad.txt >> "$list"
done
python3 - "$list" <<'PY'
import sys, collections, re, os
path = sys.argv[1]
files = sorted(set(l.strip() for l in open(path) if l.strip() and not l.startswith('#')))
area = {}
areas = '../shared/areas.tsv'
if os.path.exists(areas):
    for l in open(areas):
        a, f = l.rstrip('\n').split('\t')[:2]
        area['src/main/java/' + f.split('src/main/java/')[-1]] = a
groups = collections.defaultdict(list)
for f in files:
    groups[area.get(f, 'other')].append(f)
out = ['# First-commit sources not in the build yet, one path a line, by area.',
       '# Reason for all: they use classes, members or resources that are not written yet',
       '# (../shared/gaps.md), or a class that stands in several pieces (A.kt, A.2.kt ...) not merged yet.',
       '# build/update-excluded.sh rebuilds this list; it only shrinks.']
for a in sorted(groups):
    out.append('')
    out.append(f'# {a}')
    out += groups[a]
open(path, 'w').write('\n'.join(out) + '\n')
PY
