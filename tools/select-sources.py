#!/usr/bin/env python3
"""Lay out the sources that the build compiles: every .kt/.java file under src/main/java and
stubs/android that build-excluded.txt does not name, as symbolic links in one tree.

Usage: select-sources.py <project root> <out dir>
build-excluded.txt: one path (relative to the project root) per line; '#' starts a comment.
A folder ending in '/' excludes everything under it.
"""
import os, shutil, sys

root, out = sys.argv[1:3]
excluded, prefixes = set(), []
for line in open(os.path.join(root, 'build-excluded.txt'), encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        (prefixes.append(line) if line.endswith('/') else excluded.add(line))

shutil.rmtree(out, ignore_errors=True)
count = 0
for top in ('src/main/java', 'stubs/android'):
    base = os.path.join(root, top)
    for dirpath, _, files in os.walk(base):
        for f in files:
            if not f.endswith(('.kt', '.java')):
                continue
            rel = os.path.relpath(os.path.join(dirpath, f), root)
            if rel in excluded or any(rel.startswith(p) for p in prefixes):
                continue
            dst = os.path.join(out, os.path.relpath(os.path.join(dirpath, f), base))
            if os.path.lexists(dst):
                sys.exit('select-sources: %s stands twice (src/main/java and stubs/android)' % dst)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            os.symlink(os.path.abspath(os.path.join(dirpath, f)), dst)
            count += 1
print('select-sources: %d source files in the build' % count)
