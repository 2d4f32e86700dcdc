#!/usr/bin/env python3
"""Flatten the dependency closure of deps-spec/pom.xml into android-deps/pom.xml.

Why: AndroidX POMs name AAR dependencies without <type>aar</type> (Maven then asks for a .jar
that does not exist), use exact ranges like [2.8.7,2.8.7], and Maven's nearest-wins picks old
versions. So we let Maven compute the tree (POMs only), pick the HIGHEST version of each
group:artifact (Gradle semantics; a version managed in deps-spec wins), look up each POM's
<packaging> to choose aar/jar, skip Kotlin-multiplatform root artifacts (their classes live in the
-android / -jvm artifact) and write one flat list, every entry with exclusions *:*.
Run: python3 tools/gen-android-deps.py   (needs the network only for missing POMs)
"""
import os, re, subprocess, sys, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SPEC = os.path.join(ROOT, 'deps-spec', 'pom.xml')
TARGET = os.path.join(ROOT, 'android-deps', 'pom.xml')
M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'

def vkey(v):
    return [(0, int(x)) if x.isdigit() else (-1, x) for x in re.split(r'[.\-]', v)]

tree = os.path.join(ROOT, 'deps-spec', 'target', 'tree.txt')
os.makedirs(os.path.dirname(tree), exist_ok=True)
r = subprocess.run(['mvn', '-B', '-q', '-f', SPEC, 'dependency:tree', '-Dverbose', '-DoutputFile=' + tree])
if r.returncode:
    sys.exit('dependency:tree failed (add a pin to deps-spec/pom.xml for the conflict it names)')

node = re.compile(r'([A-Za-z0-9_.\-]+):([A-Za-z0-9_.\-]+):(jar|aar|pom)(?::[A-Za-z0-9_.\-]+)?:([^:\s]+):(compile|runtime|provided|system)')
seen, managed = {}, {}
for line in open(tree).read().splitlines()[1:]:
    m = node.search(line)
    if not m:
        continue
    g, a, t, v, s = m.groups()
    seen.setdefault((g, a), set()).add(v)
    if 'version managed from' in line and not line.lstrip('|+\\- ').startswith('('):
        managed[(g, a)] = v

def pom_of(g, a, v):
    f = os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')
    if not os.path.exists(f):
        subprocess.run(['mvn', '-B', '-q', 'dependency:get', f'-Dartifact={g}:{a}:{v}:pom', '-Dtransitive=false'],
                       cwd='/', stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return ET.parse(f).getroot() if os.path.exists(f) else None

# AndroidX groups whose artifacts are released together: Gradle aligns them via constraints
ATOMIC = ('androidx.lifecycle', 'androidx.room', 'androidx.sqlite', 'androidx.navigation', 'androidx.activity',
          'androidx.compose.ui', 'androidx.compose.runtime', 'androidx.compose.foundation',
          'androidx.compose.animation', 'androidx.datastore', 'androidx.work', 'androidx.savedstate')
groupmax = {}
for (g, a), vs in seen.items():
    if g in ATOMIC and not a.startswith('ui-test'):
        groupmax[g] = max([groupmax.get(g, '0')] + list(vs), key=vkey)

def family(a):  # core-ktx -> core ; ui-android -> ui
    return re.sub(r'(-ktx)?(-android|-jvm)?$', '', a)

def choose(g, a):
    if (g, a) in managed:
        return managed[(g, a)]
    if g in groupmax and not a.startswith('ui-test'):
        return groupmax[g]
    fam = [v for (gg, aa), vs in seen.items() if gg == g and family(aa) == family(a) for v in vs]
    return max(fam, key=vkey)

out = []
for (g, a), vs in sorted(seen.items()):
    if (g, a + '-android') in seen or (g, a + '-jvm') in seen:
        continue  # Kotlin-multiplatform root (or its pre-KMP ancestor): classes come from the -android/-jvm artifact
    v = choose(g, a)
    pom = pom_of(g, a, v)
    if pom is None:  # not served at the aligned version: keep the highest version the tree asked for
        print(f'note: {g}:{a}:{v} not available, using {max(vs, key=vkey)}')
        v = max(vs, key=vkey)
        pom = pom_of(g, a, v)
    if pom is None:  # not served at all: reported, left out (a stand-in in stubs/ covers what the code calls)
        print(f'MISSING: {g}:{a}:{v} is not served; left out')
        continue
    packaging = (pom.findtext(NS + 'packaging') or 'jar').strip()
    deps = [(d.findtext(NS + 'groupId'), d.findtext(NS + 'artifactId')) for d in pom.iter(NS + 'dependency')]
    if any(dg == g and da in (a + '-android', a + '-jvm') for dg, da in deps):
        continue  # Kotlin-multiplatform root: metadata only
    typ = '<type>aar</type>' if packaging == 'aar' else ''
    out.append(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{typ}'
               f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')

text = open(TARGET).read()
b, e = '<!-- BEGIN generated', '    <!-- END generated -->'
i = text.index(b); i = text.index('\n', i) + 1
text = text[:i] + '\n'.join(out) + '\n' + text[text.index(e):]
open(TARGET, 'w').write(text)
print(f'{len(out)} dependencies written to {TARGET}')
