"""Writes R.java for the app and for each library package from aapt's merged R.txt.

Each library's R gets the names of its own R.txt with the merged values. A styleable attribute that
aapt v1 could not take (android:lStar, API 31) is put back in its array with the framework id that
the library's R.txt gives, so that the index names the library reads stay right on newer frameworks."""
import os, re, sys, glob

target = sys.argv[1]
LINE = re.compile(r'int(\[\])? (\w+) (\w+) (.*)')

def read(path):
    table = {}
    for line in open(path):
        m = LINE.match(line.strip())
        if m:
            table[(m.group(2), m.group(3))] = m.group(4).strip('{} ').replace(' ', '').split(',') if m.group(1) else m.group(4)
    return table

merged = read(os.path.join(target, 'r-gen', 'R.txt'))
arrays = {n: [int(v, 16) for v in vals if v] for (t, n), vals in merged.items() if t == 'styleable' and isinstance(vals, list)}
index = {n: int(v) for (t, n), v in merged.items() if t == 'styleable' and not isinstance(v, list)}

# framework attributes aapt dropped, taken from the libraries' own R.txt
for lib_txt in glob.glob(os.path.join(target, 'aar', '*', 'R.txt')):
    lib = read(lib_txt)
    for (t, n), v in lib.items():
        if t != 'styleable' or isinstance(v, list) or (t, n) in merged:
            continue
        parent = next((p for p in sorted(arrays, key=len, reverse=True) if n.startswith(p + '_android_')), None)
        if parent is None or ('styleable', parent) not in lib:
            continue
        attr_id = int(lib[('styleable', parent)][int(v)], 16)
        if attr_id not in arrays[parent]:
            ids = {child: arrays[parent][i] for child, i in index.items() if child.startswith(parent + '_')}
            arrays[parent] = sorted(arrays[parent] + [attr_id])
            for child, attr in ids.items():
                if arrays[parent][index[child]] != attr:
                    index[child] = arrays[parent].index(attr)
        index[n] = arrays[parent].index(attr_id)

def write(package, names):
    types = {}
    for t, n in names:
        types.setdefault(t, []).append(n)
    out = ['package %s;' % package, '', 'public final class R {']
    for t in sorted(types):
        out.append('  public static final class %s {' % t)
        for n in sorted(set(types[t])):
            if t == 'styleable' and n in arrays:
                out.append('    public static final int[] %s = { %s };' % (n, ', '.join('0x%08x' % i for i in arrays[n])))
            elif t == 'styleable':
                out.append('    public static final int %s = %d;' % (n, index[n]))
            else:
                out.append('    public static final int %s = %s;' % (n, merged[(t, n)]))
        out.append('  }')
    out.append('}')
    folder = os.path.join(target, 'generated-sources', 'r', *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w').write('\n'.join(out) + '\n')

written = set()
app = [k for k in merged if k[0] != 'styleable' or k[1] in arrays or k[1] in index]
write('com.solnevex.community', list(merged) + [('styleable', n) for n in index])
written.add('com.solnevex.community')
for manifest in glob.glob(os.path.join(target, 'aar', '*', 'AndroidManifest.xml')):
    folder = os.path.dirname(manifest)
    package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    lib_txt = os.path.join(folder, 'R.txt')
    if package in written or not os.path.exists(lib_txt):
        continue
    names = [k for k in read(lib_txt) if k in merged or (k[0] == 'styleable' and k[1] in index)]
    if names:
        write(package, names)
        written.add(package)
