#!/usr/bin/env python3
"""Developer tool (not run by CI): finds the first-commit files that compile.
Runs `mvn -o compile` again and again; each file with a compile error goes to the exclusion list with its
first error as the reason, until the rest compiles.
  python3 tools/probe-compile-set.py [--reset] [--list FILE] [--build-dir DIR] [--errors FILE]
--reset starts from an empty list; --list (default tools/excluded-sources.txt) and --build-dir (default
target) let several developers probe the same tree at once; --errors writes every error line seen.
"""
import argparse, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
ap = argparse.ArgumentParser()
ap.add_argument('--reset', action='store_true')
ap.add_argument('--list', default=os.path.join(ROOT, 'tools', 'excluded-sources.txt'))
ap.add_argument('--build-dir', default=os.path.join(ROOT, 'target'))
ap.add_argument('--errors')
a = ap.parse_args()
LIST, OUT = os.path.abspath(a.list), os.path.abspath(a.build_dir)
SET = os.path.join(OUT, 'compile-set') + '/'
ERR = re.compile(r'^\[ERROR\] (?:file://)?' + re.escape(SET) + r'([^:\[]+)[:\[]\[?(\d+)[,:](\d+)\]?:? ?(.*)$')


def load():
    out = {}
    if os.path.exists(LIST):
        for line in open(LIST):
            path, _, why = line.partition('#')
            if path.strip():
                out[path.strip()] = why.strip()
    return out


def save(ex):
    with open(LIST, 'w') as f:
        for p in sorted(ex):
            f.write(f'{p}  # {ex[p]}\n')


ex = {} if a.reset else load()
log = open(a.errors, 'w') if a.errors else None
for rnd in range(60):
    save(ex)
    shutil.rmtree(os.path.join(OUT, 'classes'), ignore_errors=True)
    r = subprocess.run(['mvn', '-o', '-B', 'compile', f'-Dbuild.dir={OUT}', f'-Dexcluded.list={LIST}'],
                       cwd=ROOT, capture_output=True, text=True)
    new, stray = {}, []
    for line in r.stdout.splitlines():
        m = ERR.match(line)
        if m:
            new.setdefault(m.group(1), m.group(4).strip()[:160])
            if log:
                log.write(line[8:].replace(SET, '') + '\n')
        elif line.startswith('[ERROR]') and ('.kt' in line or '.java' in line or 'aapt' in line):
            stray.append(line)
    print(f'round {rnd}: {len(new)} files with errors, {len(ex)} excluded', flush=True)
    if r.returncode == 0:
        break
    if not new:
        print('\n'.join(stray[:40]) or r.stdout[-4000:])
        sys.exit(1)
    ex.update(new)
save(ex)
print(f'{len(ex)} excluded')
