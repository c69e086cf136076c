#!/usr/bin/env python3
"""Writes the app's placeholder art: one solid shape per drawable (a small PNG), one small Lottie
file of one solid shape per animation and a short silent WAV per sound. Colours come from the
resource's name, so different resources look different. Run once; the files are committed.
A picture-only button's drawable carries the word that says what its tap does, drawn with Pillow
(Debian's python3-pil: run the script with /usr/bin/python3) in a font of the machine.
usage: placeholders.py <res dir> drawable:name ... | lottie:name ... | sound:name ... | mipmap:name ..."""
import colorsys, hashlib, json, os, struct, sys, zlib

# Drawn over text, so a quarter opaque to keep it readable: the card info guide's pedestal over the balance,
# the expand image over a long guild message's preview, the finish effect over a result page's top.
SEE_THROUGH = {'pedestal', 'ic_expand_more', 'chosen_effect'}
# Behind the raffle result dialogs' white texts: one dark shape filling the whole frame.
FULL_FRAME = {'raffle_single_error_0', 'raffle_single_error_1'}
# Picture-only buttons: the word of the tap. An Icon tints every opaque pixel, so there it is cut out of the shape.
WORDS = dict({n: 'CLOSE' for n in ('id_7f08017f', 'id_7f080180', 'vd_close', 'ic_close', 'ic_close_white', 'icons8_close',
                                   'image_result_close')},
             icon_popup_selectgoogle='BACK', retry='QUIT', ic_copy='COPY', icon_key_item_copy='COPY',
             stat_info_rounded='HELP', ic_cvc_info='OK',
             **{prefix + hand + suffix: hand.upper() for hand in ('rock', 'scissors', 'paper')
                for prefix, suffixes in (('', ('', '_clicked', '_selected')),
                                         ('main_hand_frame_', ('_default', '_pressed', '_selected')))
                for suffix in suffixes})
TINTED = {'ic_copy'}
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSansCondensed-Bold.ttf'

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

def worded(path, name, size=144):
    from PIL import Image, ImageChops, ImageDraw, ImageFont
    word = WORDS[name]
    shape = Image.new('L', (size, size), 0)
    ImageDraw.Draw(shape).ellipse((0, 0, size - 1, size - 1), fill=255)
    points = int(size * 0.45)
    while ImageFont.truetype(FONT, points).getlength(word) > size * 0.82:
        points -= 1
    letters = Image.new('L', (size, size), 0)
    ImageDraw.Draw(letters).text((size / 2, size / 2), word, font=ImageFont.truetype(FONT, points), fill=255, anchor='mm')
    # Darker than the other shapes, so that white letters on it stay readable.
    dark = tuple(int(v * 0.55) for v in colour(name))
    picture = Image.new('RGBA', (size, size), dark + (0,))
    if name in TINTED:
        picture.putalpha(ImageChops.subtract(shape, letters))
    else:
        picture.paste(dark + (255,), mask=shape)
        picture.paste((255, 255, 255, 255), mask=letters)
    picture.save(path)

def lottie(path, name):
    r, g, b = colour(name)
    if name in FULL_FRAME:
        r, g, b = (int(v * 0.4) for v in (r, g, b))
    form = {"ty": "rc", "nm": "rectangle", "p": {"a": 0, "k": [0, 0]}, "s": {"a": 0, "k": [200, 200]}, "r": {"a": 0, "k": 0}} \
        if name in FULL_FRAME else {"ty": "el", "nm": "ellipse", "p": {"a": 0, "k": [0, 0]}, "s": {"a": 0, "k": [120, 120]}}
    shape = {"ty": "gr", "nm": "shape", "it": [form,
        {"ty": "fl", "nm": "fill", "c": {"a": 0, "k": [r / 255, g / 255, b / 255, 1]}, "o": {"a": 0, "k": 25 if name in SEE_THROUGH else 100}, "r": 1},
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
    if name in WORDS:
        # Drawn at three times the size, so the word stays sharp on a phone's screen.
        os.makedirs(os.path.join(res, 'drawable-xxhdpi'), exist_ok=True)
        worded(os.path.join(res, 'drawable-xxhdpi', name + '.png'), name)
    elif kind in ('drawable', 'mipmap'):
        png(os.path.join(res, folder, name + '.png'), name)
    elif kind == 'lottie':
        lottie(os.path.join(res, folder, name + '.json'), name)
    else:
        wav(os.path.join(res, folder, name + '.wav'))
