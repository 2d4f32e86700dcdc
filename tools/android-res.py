#!/usr/bin/env python3
"""Build the app's resources with Debian's aapt (Android 10) from the app's res/ plus the res/ of every AAR.

Usage: android-res.py <framework-res.apk> <AndroidManifest.xml> <app res dir> <dir of unpacked AARs> <out dir> <gen dir>
Produces  <out dir>/resources.ap_   (compiled resources + manifest, for Robolectric's binary resource mode)
          <out dir>/R.txt           (all symbols)
          <gen dir>/<app package>/R.java (aapt's, final ids)
          <gen dir>/<lib package>/R.java for every AAR that has an R.txt: only that AAR's symbols, with the
                                          app's ids (what AGP does; aapt --extra-packages would write the
                                          full table ~2 MB per package)

What aapt 10 cannot take in current AAR resources, and what we do about it (copies under <out dir>/libres):
  * references to framework resources newer than API 29 (@android:color/system_neutral1_600, ...):
    the value/style item holding one is dropped; a file (color-v31/x.xml, drawable-v31/y.xml) holding one is left out
  * <id name="x"/> in values (aapt2 syntax): rewritten to <item type="id" name="x"/>
  * <macro> (aapt2 only): removed, and every @macro/name reference replaced by its value
  * android: attributes unknown to the API 29 framework (e.g. android:lStar): dropped where they are
    declared in a declare-styleable, set in a style <item>, or set as an XML attribute
  * <attr name="android:x" format="..."/> inside declare-styleable: format removed; duplicates dropped
  * <dimen>30%</dimen> (fraction in a dimen): rewritten to <item type="dimen" format="fraction">
  * an attr named in a declare-styleable but declared nowhere: dropped from the styleable
  * an attr declared with different formats by two libraries (aapt2 merges them): every declaration gets the union
  * "@id/x" in layouts that points forward to an id declared later: rewritten to "@+id/x"
"""
import os, re, shutil, subprocess, sys

fw_apk, manifest, app_res, aar_root, outdir, gen = sys.argv[1:7]
aars = sorted(os.path.join(aar_root, d) for d in os.listdir(aar_root))
out = os.path.join(outdir, 'libres')

# public framework resources of API 29, as "type/name"
dump = subprocess.run(['aapt', 'dump', 'resources', fw_apk], capture_output=True, text=True).stdout
public = set(re.findall(r'spec resource 0x[0-9a-f]+ android:(\w+/[\w.]+): flags=0x4', dump))
fw_attrs = {p.split('/', 1)[1] for p in public if p.startswith('attr/')}

def unknown_ref(text):
    """a reference to a framework resource that API 29 does not have, e.g. @android:color/system_neutral1_600"""
    for typ, name in re.findall(r'[@?]android:(?:(\w+)/)?([\w.]+)', text):
        if (typ or 'attr') + '/' + name not in public:
            return True
    return False

# pass 1: collect macros of all AARs
macros = {}
for aar in aars:
    for root, _, files in os.walk(os.path.join(aar, 'res')):
        if os.path.basename(root).startswith('values'):
            for f in files:
                if f.endswith('.xml'):
                    for name, val in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(os.path.join(root, f), encoding='utf-8').read(), re.S):
                        macros[name] = val.strip()

# attr formats across all libraries, merged as aapt2 does
attr_re = re.compile(r'<attr\b([^>]*?)(/?)>')
formats = {}
defined_attrs = set()   # attrs that some library really declares (a format, or enum/flag values)
for aar in aars:
    for root, _, fs in os.walk(os.path.join(aar, 'res')):
        if os.path.basename(root).startswith('values'):
            for f in fs:
                if f.endswith('.xml'):
                    for attrs, self_closing in attr_re.findall(open(os.path.join(root, f), encoding='utf-8').read()):
                        n, fm = re.search(r'name="([^"]+)"', attrs), re.search(r'format="([^"]+)"', attrs)
                        if n and fm:
                            formats.setdefault(n.group(1), set()).update(fm.group(1).split('|'))
                        if n and (fm or not self_closing):
                            defined_attrs.add(n.group(1))

def merge_formats(text):
    def one(m):
        attrs = m.group(1)
        n = re.search(r'name="([^"]+)"', attrs)
        if n and 'format="' in attrs and len(formats.get(n.group(1), ())) > 1:
            attrs = re.sub(r'format="[^"]+"', 'format="%s"' % '|'.join(sorted(formats[n.group(1)])), attrs)
        return '<attr' + attrs + m.group(2) + '>'
    return attr_re.sub(one, text)

def subst_macros(text):
    for _ in range(5):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

def unknown_android(name):
    return name not in fw_attrs

def fix_styleable(m):
    body, seen, keep = m.group(2), set(), []
    # split into top-level <attr .../> or <attr ...>...</attr>
    for a in re.finditer(r'<attr\b[^>]*?/>|<attr\b[^>]*?>.*?</attr>', body, re.S):
        s = a.group(0)
        n = re.search(r'name="([^"]+)"', s).group(1)
        if n in seen:
            continue
        seen.add(n)
        if n.startswith('android:'):
            if unknown_android(n[8:]):
                continue
            s = '<attr name="%s"/>' % n
        elif 'format="' not in s and s.endswith('/>') and n not in defined_attrs:
            continue  # declared nowhere (aapt2 would make a weak attr): dropped
        keep.append(s)
    return m.group(1) + ''.join(keep) + '</declare-styleable>'

def fix_values(text):
    # leaf elements (style items, colors, dimens...) whose value is an unknown framework resource: dropped
    text = re.sub(r'\s*<(\w+)\b[^>]*>([^<]*)</\1>', lambda m: '' if unknown_ref(m.group(2)) else m.group(0), text)
    text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', '', text, flags=re.S)
    text = merge_formats(text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%p?)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<declare-styleable\b[^>]*[^/]>)(.*?)</declare-styleable>', fix_styleable, text, flags=re.S)
    text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>.*?</item>',
                  lambda m: '' if unknown_android(m.group(1)) else m.group(0), text, flags=re.S)
    return text

def fix_xml_file(text):
    text = text.replace('"@id/', '"@+id/')  # aapt 10 rejects forward references to ids defined later in a layout
    return re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: '' if unknown_android(m.group(1)) else m.group(0), text)

# pass 2: read and rewrite every XML file in memory
files = {}   # (dst folder, res folder, file name) -> text, or None for binary files (copied as they are)
srcs = {}
lib_dirs = []
for aar in aars:
    src = os.path.join(aar, 'res')
    if not os.path.isdir(src) or not os.listdir(src):
        continue
    dst = os.path.join(out, os.path.basename(aar.rstrip('/')))
    lib_dirs.append(dst)
    for folder in sorted(os.listdir(src)):
        for f in os.listdir(os.path.join(src, folder)):
            key = (dst, folder, f)
            srcs[key] = os.path.join(src, folder, f)
            if f.endswith('.xml') and not folder.startswith('raw'):  # raw/ is copied as it is
                text = subst_macros(open(srcs[key], encoding='utf-8').read())
                if folder.startswith('values'):
                    text = fix_values(text)
                else:
                    text = fix_xml_file(text)
                    if unknown_ref(text):
                        continue  # e.g. color-v31/*.xml made of @android:color/system_* : left out
                files[key] = text
            else:
                files[key] = None

# pass 3: drop, until nothing changes, what references a resource that is no longer defined anywhere
def defined_names():
    names = set()
    app = [(app_res, fo, f) for fo in os.listdir(app_res) for f in os.listdir(os.path.join(app_res, fo))]
    for (d, folder, f) in list(files) + app:
        text = files.get((d, folder, f)) if d != app_res else open(os.path.join(d, folder, f), encoding='utf-8', errors='replace').read() if f.endswith('.xml') else None
        if folder.startswith('values'):
            for tag, attrs in re.findall(r'<(\w[\w-]*)\b([^>]*\bname="[^"]+"[^>]*)>', text or ''):
                name = re.search(r'\bname="([^"]+)"', attrs).group(1)
                typ = re.search(r'\btype="([^"]+)"', attrs)
                typ = typ.group(1) if typ else {'declare-styleable': 'styleable', 'string-array': 'array',
                                                  'integer-array': 'array', 'plurals': 'plurals'}.get(tag, tag)
                names.add((typ, name.replace('.', '_')))
        else:
            names.add((folder.split('-')[0], f.split('.')[0]))
        for n in re.findall(r'@\+id/([\w.]+)', text or ''):
            names.add(('id', n))
    return names

ref = re.compile(r'(?<![\w:])@(\w+)/([\w.]+)')
dropped = []
while True:
    names = defined_names()
    missing = lambda text: any((t, n.replace('.', '_')) not in names for t, n in ref.findall(text) if t != 'android')
    changed = False
    for key, text in list(files.items()):
        if text is None:
            continue
        if key[1].startswith('values'):
            new = re.sub(r'\s*<(\w+)\b[^>]*>([^<]*)</\1>', lambda m: '' if missing(m.group(2)) else m.group(0), text)
            if new != text:
                files[key], changed = new, True
                dropped.append('%s/%s/%s (values)' % (os.path.basename(key[0]), key[1], key[2]))
        elif missing(text):
            del files[key]
            changed = True
            dropped.append('%s/%s/%s' % (os.path.basename(key[0]), key[1], key[2]))
    if not changed:
        break

shutil.rmtree(out, ignore_errors=True)
for (d, folder, f), text in files.items():
    os.makedirs(os.path.join(d, folder), exist_ok=True)
    if text is None:
        shutil.copyfile(srcs[(d, folder, f)], os.path.join(d, folder, f))
    else:
        open(os.path.join(d, folder, f), 'w', encoding='utf-8').write(text)
lib_dirs = [d for d in lib_dirs if os.path.isdir(d)]

# ---- aapt: app res first (wins), then the libraries
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', app_res]
for d in lib_dirs:
    cmd += ['-S', d]
cmd += ['-I', fw_apk, '-J', gen, '--output-text-symbols', outdir, '-F', os.path.join(outdir, 'resources.ap_')]
# the app's assets (src/main/assets beside res), read through AssetManager
assets = os.path.join(os.path.dirname(os.path.abspath(app_res)), 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
# what still does not resolve (e.g. values-v31 items pointing at the color-v31 files left out above) is
# dropped too, round by round: the line (values) or the file (others) that aapt names in its error
for attempt in range(5):
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode == 0:
        break
    errs = re.findall(r'^(%s/[^:]+):(\d+): error: (?:Error: )?No resource found' % re.escape(out), r.stderr, re.M)
    if not errs:
        sys.exit('aapt failed:\n' + r.stdout + r.stderr)
    for path, line in sorted(set(errs)):
        dropped.append(path[len(out) + 1:] + ':' + line)
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            lines = open(path, encoding='utf-8').read().split('\n')
            lines[int(line) - 1] = ''
            open(path, 'w', encoding='utf-8').write('\n'.join(lines))
        elif os.path.exists(path):
            os.remove(path)
else:
    sys.exit('aapt failed:\n' + r.stdout + r.stderr)
open(os.path.join(outdir, 'dropped.txt'), 'w').write('\n'.join(dropped) + '\n')

# ---- R classes of the libraries, from their R.txt and the ids aapt gave
sym = {}
for line in open(os.path.join(outdir, 'R.txt')):
    kind, typ, name, val = line.rstrip('\n').split(' ', 3)
    sym[(typ, name)] = (kind, val)
without_id = 0
for aar in aars:
    rtxt = os.path.join(aar, 'R.txt')
    if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
        continue
    pkg = re.search(r'package="([^"]+)"', open(os.path.join(aar, 'AndroidManifest.xml')).read()).group(1)
    classes = {}
    for line in open(rtxt):
        kind, typ, name, _ = line.rstrip('\n').split(' ', 3)
        got = sym.get((typ, name))
        if got is None and typ == 'styleable' and '_android_' in name:   # e.g. ColorStateListItem_android_lStar
            got = sym.get((typ, name.replace('_android_', '_')))        # -> ColorStateListItem_lStar
        if got is None:
            without_id += 1
            got = (kind, '{ }' if kind == 'int[]' else '0')
        classes.setdefault(typ, []).append('    public static %s %s = %s;' % (got[0], name, got[1]))
    d = os.path.join(gen, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % pkg)
        for typ, fields in classes.items():
            f.write('  public static final class %s {\n%s\n  }\n' % (typ, '\n'.join(fields)))
        f.write('}\n')
print('android-res: %d library res folders; %d unresolvable lines/files dropped (see dropped.txt); %d library R symbols without an id'
      % (len(lib_dirs), len(dropped), without_id))
