#!/usr/bin/env python3
"""Writes the app's placeholder art: one solid shape per drawable (a small PNG), one small Lottie
file of one solid shape per animation and a short silent WAV per sound. Colours come from the
resource's name, so different resources look different. Run once; the files are committed.
usage: placeholders.py <res dir> drawable:name ... | lottie:name ... | sound:name ... | mipmap:name ..."""
import colorsys, hashlib, json, os, struct, sys, zlib

# Drawn over text (the card info guide's pedestal over the balance), so a quarter opaque to keep it readable.
SEE_THROUGH = {'pedestal'}

def colour(name):
    h = int(hashlib.md5(name.encode()).hexdigest()[:4], 16) / 65535.0
    r, g, b = colorsys.hsv_to_rgb(h, 0.65, 0.85)
    return int(r * 255), int(g * 255), int(b * 255)

def png(path, name, size=48):
    r, g, b = colour(name)
    rows = []
    c = (size - 1) / 2.0
    for y in range(size):
        row = b'\x00'
        for x in range(size):
            inside = (x - c) ** 2 + (y - c) ** 2 <= (size / 2.0) ** 2
            row += bytes((r, g, b, 64 if name in SEE_THROUGH else 255)) if inside else b'\x00\x00\x00\x00'
        rows.append(row)
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

def lottie(path, name):
    r, g, b = colour(name)
    shape = {"ty": "gr", "nm": "shape", "it": [
        {"ty": "el", "nm": "ellipse", "p": {"a": 0, "k": [0, 0]}, "s": {"a": 0, "k": [120, 120]}},
        {"ty": "fl", "nm": "fill", "c": {"a": 0, "k": [r / 255, g / 255, b / 255, 1]}, "o": {"a": 0, "k": 100}, "r": 1},
        {"ty": "tr", "p": {"a": 0, "k": [0, 0]}, "a": {"a": 0, "k": [0, 0]}, "s": {"a": 0, "k": [100, 100]},
         "r": {"a": 0, "k": 0}, "o": {"a": 0, "k": 100}}]}
    layer = {"ddd": 0, "ind": 1, "ty": 4, "nm": name, "sr": 1, "ao": 0, "ip": 0, "op": 30, "st": 0, "bm": 0,
             "ks": {"o": {"a": 0, "k": 100}, "r": {"a": 0, "k": 0}, "p": {"a": 0, "k": [100, 100, 0]},
                    "a": {"a": 0, "k": [0, 0, 0]}, "s": {"a": 0, "k": [100, 100, 100]}},
             "shapes": [shape]}
    doc = {"v": "5.7.4", "fr": 30, "ip": 0, "op": 30, "w": 200, "h": 200, "nm": name, "ddd": 0,
           "assets": [], "layers": [layer]}
    open(path, 'w').write(json.dumps(doc, separators=(',', ':')))

def wav(path, rate=8000, seconds=0.2):
    n = int(rate * seconds)
    pcm = b'\x00\x00' * n
    hdr = b'RIFF' + struct.pack('<I', 36 + len(pcm)) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate * 2, 2, 16) \
        + b'data' + struct.pack('<I', len(pcm))
    open(path, 'wb').write(hdr + pcm)

res = sys.argv[1]
for arg in sys.argv[2:]:
    kind, name = arg.split(':')
    folder = {'drawable': 'drawable', 'mipmap': 'mipmap', 'lottie': 'raw', 'sound': 'raw'}[kind]
    os.makedirs(os.path.join(res, folder), exist_ok=True)
    if kind in ('drawable', 'mipmap'):
        png(os.path.join(res, folder, name + '.png'), name)
    elif kind == 'lottie':
        lottie(os.path.join(res, folder, name + '.json'), name)
    else:
        wav(os.path.join(res, folder, name + '.wav'))
