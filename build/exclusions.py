#!/usr/bin/env python3
"""Developer tool, not part of the build: finds the src/main/java files that don't compile yet (with javac, leaving out
each file with an error and every file that then fails, until the rest compiles) and writes them as the compiler's
<excludes> in pom.xml. Run `mvn -B -o generate-sources` first. Usage: build/exclusions.py [--dry]"""
import os, re, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
cp = ':'.join(p for p in open('target/cp.txt').read().strip().split(':') if p and not p.endswith('.aar')) + ':target/aar-classes'
files = []
for root in ('src/main/java', 'stubs/java', 'target/generated-sources/aapt'):
    for d, _, names in os.walk(root):
        files += [os.path.join(d, n) for n in names if n.endswith('.java')]
out = '/tmp/exclusions'
os.makedirs(out, exist_ok=True)
excluded = set()
while True:
    todo = [f for f in files if f not in excluded]
    open(out + '/files.txt', 'w').write('\n'.join(todo))
    r = subprocess.run(['javac', '-nowarn', '-encoding', 'UTF-8', '--release', '8', '-Xmaxerrs', '100000', '-proc:none',
                        '-d', out + '/classes', '-cp', cp, '@' + out + '/files.txt'], capture_output=True, text=True)
    bad = set(m.group(1) for m in re.finditer(r'^(\S+\.java):\d+: error:', r.stderr, re.M))
    if r.returncode == 0:
        break
    if not bad:
        sys.exit(r.stderr)
    other = [f for f in bad if not f.startswith('src/main/java/')]
    if other:
        print('errors outside the first commit\'s tree (fix these):', *sorted(other), sep='\n  ')
        print(r.stderr[:5000])
        sys.exit(1)
    excluded |= bad
print(f'{len(excluded)} of {len(files)} files left out')
if '--dry' in sys.argv:
    print('\n'.join(sorted(excluded)))
    sys.exit(0)
pom = open('pom.xml').read()
lines = ''.join(f'            <exclude>{f[len("src/main/java/"):]}</exclude>\n' for f in sorted(excluded))
pom = re.sub(r'(<!-- first-commit files still left out of the compile, one line each -->\n)(?:\s*<exclude>.*</exclude>\n)*',
             lambda m: m.group(1) + lines, pom)
open('pom.xml', 'w').write(pom)
