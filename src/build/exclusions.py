#!/usr/bin/env python3
"""Regenerates excluded-sources.txt by following the compiler's errors.

Run from the project root:  python3 src/build/exclusions.py [max_rounds]
Each round compiles (mvn -B -o compile), takes every source the compiler reports an error in, adds
it and every source that depends on it (by imports, and by the top-level names of its own package)
to the list, and compiles again, until the build passes. The list starts empty, so whatever
compiles now comes in. The lines above the `# Generated below` line (comments, the pieces' patterns,
second copies of a class that is built) stay as they are.
"""
import collections, os, re, subprocess, sys

SRC, STUBS, LIST = 'src/main/java', 'stubs', 'excluded-sources.txt'
GENERATED = '# Generated below'  # lines above it (kept by hand) stay as they are
DECL = re.compile(r'^(?:@\w+(?:\([^)]*\))?\s+)*(?:(?:public|private|internal|protected|open|abstract|sealed|final|data'
                  r'|inline|value|enum|annotation|inner|static|external|expect|actual|fun)\s+)*'
                  r'(class|interface|object|typealias|enum\s+class|@interface|record)\s+([A-Za-z_]\w*)', re.M)
TOP = re.compile(r'^(?:(?:public|internal|private|inline|suspend|@\w+(?:\([^)]*\))?)\s+)*(?:fun|val|var|const\s+val)\s+'
                 r'(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?([A-Za-z_]\w*)', re.M)


def sources(base):
    for d, _, fs in os.walk(base):
        for f in fs:
            if f.endswith(('.kt', '.java')):
                yield os.path.relpath(os.path.join(d, f), base)


def scan(path):
    t = open(path, encoding='utf-8', errors='replace').read()
    m = re.search(r'^\s*package\s+([\w.]+)', t, re.M)
    body = re.sub(r'^\s*(import|package)\s.*$', '', t, flags=re.M)
    return dict(pkg=m.group(1) if m else '',
                imps=re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+)', t, re.M),
                decl={m.group(2) for m in DECL.finditer(t)} | ({m.group(1) for m in TOP.finditer(t)} if path.endswith('.kt') else set()),
                names=set(re.findall(r'(?<![.\w])([A-Za-z_]\w*)', body)))


def dependents():
    """source -> the sources that use it (keys: 'src/main/java/...' and 'stubs/...')."""
    files = {b + '/' + r: scan(b + '/' + r) for b in (SRC, STUBS) if os.path.isdir(b) for r in sources(b)}
    sym, bypkg = collections.defaultdict(set), collections.defaultdict(lambda: collections.defaultdict(set))
    for f, i in files.items():
        for n in i['decl']:
            sym[i['pkg'] + '.' + n].add(f)
            bypkg[i['pkg']][n].add(f)
    users = collections.defaultdict(set)
    for f, i in files.items():
        deps = set()
        for imp in i['imps']:
            parts = imp.split('.')
            for k in range(len(parts), 0, -1):
                if '.'.join(parts[:k]) in sym:
                    deps |= sym['.'.join(parts[:k])]
                    break
        same = bypkg[i['pkg']]
        for n in i['names'] & same.keys():
            deps |= same[n]
        for d in deps - {f}:
            users[d].add(f)
    return users


def compress(excluded, every):
    """folder/** where every source below a folder is out; `$` (Ant reads `$$` as `$`) written `?`."""
    tree = collections.defaultdict(lambda: [0, 0])
    for f in every:
        parts = f.split('/')[:-1]
        for k in range(1, len(parts) + 1):
            tree['/'.join(parts[:k])][0] += 1
            tree['/'.join(parts[:k])][1] += f in excluded
    out, covered = [], []
    for d in sorted(tree, key=lambda x: x.count('/')):
        if not any(d.startswith(c + '/') for c in covered) and tree[d][0] == tree[d][1]:
            out.append(d + '/**')
            covered.append(d)
    out += [f for f in sorted(excluded) if not any(f.startswith(c + '/') for c in covered)]
    return [p.replace('$', '?') for p in out]


def main():
    rounds = int(sys.argv[1]) if len(sys.argv) > 1 else 15
    head, lines = [], open(LIST).readlines()
    mark = next((i for i, line in enumerate(lines) if line.startswith(GENERATED)), None)
    for line in lines[:mark + 1] if mark is not None else lines:
        if mark is None and not (line.startswith('#') or line.startswith('**/')):
            break
        head.append(line)
    users, excluded = dependents(), set()
    every = sorted(set(sources(SRC)) | set(sources(STUBS)))  # a folder goes whole only when stubs/ holds nothing kept below it
    for r in range(rounds):
        open(LIST, 'w').write(''.join(head) + ''.join(p + '\n' for p in compress(excluded, every)))
        run = subprocess.run(['mvn', '-B', '-o', 'compile'], capture_output=True, text=True)
        errs = {('src/main/java/' if m.group(1) == 'main' else 'stubs/') + m.group(2) for m in re.finditer(
            r'^\[ERROR\] (?:file://)?\S*/target/src-(main|stubs)/(\S+?\.(?:kt|java))', run.stdout, re.M)}
        print(f'round {r}: exit {run.returncode}, {len(errs)} sources with errors, {len(excluded)} left out', flush=True)
        if run.returncode == 0:
            return
        if not errs:
            sys.exit(run.stdout[-3000:])
        out, stack = set(errs), list(errs)
        while stack:
            for u in users.get(stack.pop(), ()):
                if u not in out:
                    out.add(u)
                    stack.append(u)
        excluded |= {o.split('/', 1)[1] if o.startswith('stubs/') else o[len(SRC) + 1:] for o in out}
    sys.exit('still failing after %d rounds' % rounds)


if __name__ == '__main__':
    main()
