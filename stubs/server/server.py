#!/usr/bin/env python3
"""Stand-in for the app's server, which cannot be had: the routesV2 and crudV2 PHP endpoints, routes/update_current_pass.php,
the media server's Merge.php, Save.php, RemoveMerge.php and MergeAudioFlow.php, and the media files (uploads/, instrumentals/,
BATTLERAPS/), all on one host and port. The contract is the one the client implies. State lives in
a sqlite file and media folders under --data. No video processing: merges copy the first clip.
Start: python3 server.py --port 8765 --data /tmp/brdata [--token-ttl SECONDS]"""
import argparse, hashlib, json, os, re, secrets, shutil, sqlite3, sys, threading, time, traceback, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

# Tables: every column is TEXT COLLATE NOCASE ("col=default", else default ''), plus id INTEGER PRIMARY KEY.
TABLES = {
    'users': 'battlename email password_hash profile_uri rapcolor=000000 deviceToken accountLevel=basic aboutMe years verified=0'
             ' twitter_connected=0 twitter_username pushEnabled=1 comment_push=1 like_push=1 homie_push=1 auto_play=1',
    'tokens': 'access refresh user_id expires',
    'freestyles': 'battlename instrumental freestyle_uri public=1 featured=0 deviceType timestamp',
    'battles': 'user1 user2 user1VideoPath user2VideoPath battleGUID instrumental ready=0 privacy=1 device1 device2 timestamp',
    'instrumentals': 'name producer path price=Free picture email featured=0',
    'likes': 'like_dislike_by battle_id like_dislike type timestamp',
    'votes': 'battle_id battlename voteTo timestamp',
    'comments': 'battle_id comment_source comment_from comment_message commentGUID timestamp',
    'views': 'battlename upload_id type viewTo timestamp',
    'battleViews': 'battlename upload_id user1 user2 timestamp',
    'opponents': 'opponent1 opponent2 Status Status2 timestamp',
    'alerts': 'alert_to alert_from alert_type alert_message alert_status=0 battle_id freestyle_id typeGUID timestamp',
    'flags': 'username videoURI flagType timestamp',
    'purchases': 'purchaseName purchaseType purchaseId timestamp',
    'producerStats': 'viewedBy producer statType instrumental timestamp',
    'discussions': 'discussionBy topic subtitle description uri_path viewColor timestamp',
    'battle_chats': 'battle_id chat_from message timestamp'}
UNIQUE = {'users': 'battlename', 'tokens': 'access', 'instrumentals': 'path', 'likes': 'like_dislike_by, battle_id, type',
          'votes': 'battle_id, battlename', 'opponents': 'opponent1, opponent2'}
COLS = {t: [c.split('=')[0] for c in v.split()] for t, v in TABLES.items()}
# The tables crud may write, with the columns that name the acting user (one of them must be the caller).
OWNER = {'users': 'battlename', 'opponents': 'opponent1 opponent2', 'comments': 'comment_from', 'views': 'battlename',
         'battleViews': 'battlename', 'flags': 'username', 'purchases': 'purchaseName', 'producerStats': 'viewedBy',
         'likes': 'like_dislike_by', 'votes': 'battlename', 'alerts': 'alert_to alert_from', 'battles': 'user1 user2',
         'freestyles': 'battlename', 'battle_chats': 'chat_from'}
# A grey 8x8 JPEG for thumbnails, and a silent MP3 frame (MPEG-1 layer III, 128 kbit/s, 44.1 kHz, mono) for instrumentals.
JPG = bytes.fromhex('ffd8ffdb004300' + '01' * 64 + 'ffc0000b080008000801011100ffc4001400' + '01' + '00' * 16 + 'ffc4001410'
                    + '01' + '00' * 16 + 'ffda0008010100003f003fffd9')
MP3 = (b'\xff\xfb\x90\xc4' + bytes(413)) * 80
OK, DENIED, EXPIRED = {'Status': 'Success'}, {'Status': 'Access Denied'}, {'Status': 'Access Expired'}
FOLLOWS = "(SELECT 1 FROM opponents WHERE opponent1=:v AND opponent2=%s AND Status IN ('Added','Complete'))"
DB = LOCK = DATA = TTL = None


class Reply(Exception):
    pass


def q(sql, a=()):
    return [dict(r) for r in DB.execute(sql, a)]


def q1(sql, a=()):
    r = q(sql, a)
    return r[0] if r else None


def user(name):
    return q1('SELECT * FROM users WHERE battlename=?', (name or '',))


def pub(u, own=False):
    d = dict(u)
    for k in ['password_hash'] + ([] if own else ['email', 'deviceToken']):
        d.pop(k)
    return d


def hpw(pw, salt=None):
    salt = salt or secrets.token_hex(8)
    return salt + '$' + hashlib.pbkdf2_hmac('sha256', pw.encode(), salt.encode(), 50000).hex()


def pw_ok(u, pw):
    return bool(u) and secrets.compare_digest(hpw(pw, u['password_hash'].split('$')[0]), u['password_hash'])


def issue(uid, refresh=None):
    a, r = secrets.token_hex(16), refresh or secrets.token_hex(16)
    DB.execute('INSERT INTO tokens(access, refresh, user_id, expires) VALUES (?,?,?,?)', (a, r, uid, time.time() + TTL))
    return a, r


def logged_in(u):
    a, r = issue(u['id'])
    return {'Status': 'Success', 'user_info': dict(pub(u, True), AccessToken=a, RefreshToken=r)}


def path(*p):
    return os.path.join(DATA, *p)


def store(data):  # an uploaded video as uploads/<guid>.mp4 with its placeholder thumbnail
    g = str(uuid.uuid4())
    open(path('uploads', g + '.mp4'), 'wb').write(data)
    open(path('uploads', g + '_thumb.jpg'), 'wb').write(JPG)
    return g


def video(s):
    return store(s.files[next(iter(s.files))]) if s.files else s.p.get('videoGUID', '')


def alert(to, frm, kind, msg, battle_id='', freestyle_id='', guid=''):
    if to and to.lower() != frm.lower():
        DB.execute('INSERT INTO alerts(alert_to, alert_from, alert_type, alert_message, battle_id, freestyle_id, typeGUID, timestamp)'
                   ' VALUES (?,?,?,?,?,?,?,?)', (to, frm, kind, msg, battle_id, freestyle_id, guid, int(time.time())))


def cursor(s, k):
    return int(s.p.get(k) or 0)


# The app records open-battle views as type 'f' with the battle's id too: a freestyle's views are those addressed to its owner.
def freestyles(v, where, a=None, c=0, order='f.id DESC', n=20):
    return q("""SELECT f.*, COALESCE(i.name, f.instrumental) name, COALESCE(i.producer, '') producer, f.freestyle_uri thumb_uri,
      COALESCE(u.profile_uri, '') profile_uri, COALESCE(u.rapcolor, '000000') rapcolor,
      (SELECT COUNT(*) FROM likes WHERE type='f' AND battle_id=f.id AND like_dislike='like') likes,
      (SELECT COUNT(*) FROM likes WHERE type='f' AND battle_id=f.id AND like_dislike='dislike') dislikes,
      (SELECT COUNT(*) FROM views WHERE type='f' AND upload_id=f.id AND viewTo=f.battlename) views,
      COALESCE((SELECT like_dislike FROM likes WHERE type='f' AND battle_id=f.id AND like_dislike_by=:v), '0') Already_liked_disliked,
      CASE WHEN EXISTS%s THEN '1' ELSE '0' END isFollowing
      FROM freestyles f LEFT JOIN users u ON u.battlename=f.battlename LEFT JOIN instrumentals i ON i.path=f.instrumental
      WHERE (%s) AND (:c<=0 OR f.id<:c) ORDER BY %s LIMIT %d""" % (FOLLOWS % 'f.battlename', where, order, n),
             dict(a or {}, v=v, c=c))


def battles(v, where, a=None, c=0, n=20):
    return q("""SELECT b.*, COALESCE(i.name, b.instrumental) name, COALESCE(i.producer, '') producer,
      (SELECT COUNT(*) FROM comments WHERE comment_source='rapBattle' AND battle_id=b.id) commentsCount,
      COALESCE((SELECT voteTo FROM votes WHERE battle_id=b.id AND battlename=:v), 'none') userVoteTo,
      (SELECT COUNT(*) FROM likes WHERE type='b' AND battle_id=b.id AND like_dislike='like') likes,
      (SELECT COUNT(*) FROM battleViews WHERE upload_id=b.id) views,
      COALESCE(u1.profile_uri, '') user1ProfileUri, COALESCE(u2.profile_uri, '') user2ProfileUri,
      CASE WHEN EXISTS%s THEN '1' ELSE '0' END isFollowingUser1, CASE WHEN EXISTS%s THEN '1' ELSE '0' END isFollowingUser2,
      (SELECT COUNT(*) FROM votes WHERE battle_id=b.id AND voteTo=b.user1) vote1Count,
      (SELECT COUNT(*) FROM votes WHERE battle_id=b.id AND voteTo=b.user2) vote2Count,
      COALESCE((SELECT like_dislike FROM likes WHERE type='b' AND battle_id=b.id AND like_dislike_by=:v), '0') Already_liked_disliked
      FROM battles b LEFT JOIN users u1 ON u1.battlename=b.user1 LEFT JOIN users u2 ON u2.battlename=b.user2
      LEFT JOIN instrumentals i ON i.path=b.instrumental
      WHERE (%s) AND (:c<=0 OR b.id<:c) ORDER BY b.id DESC LIMIT %d""" % (FOLLOWS % 'b.user1', FOLLOWS % 'b.user2', where, n),
             dict(a or {}, v=v, c=c))


R = {}  # endpoint name (without .php) -> handler(s) returning the JSON for HTTP 200
NOAUTH = {'authenticate', 'checkThirdParty', 'password_reset', 'Security', 'SecurityRefresh', 'update_current_pass',
          'Merge', 'Save', 'RemoveMerge', 'MergeAudioFlow'}
UX = ('checkThirdParty', 'uploadBattleRap', 'respondBattleRap', 'upload_video_freestyle', 'upload_client_image', 'search_users')


def route(*names):
    def add(f):
        for n in names or (f.__name__,):
            R[n] = f
        return f
    return add


def act(s, k='battlename'):  # the user a write names must be the caller; answers their stored name
    if s.p.get(k, '').lower() != s.me.lower():
        raise Reply(200, {'Status': 'Permission'})
    return s.me


# ---- accounts and tokens
@route()
def authenticate(s):
    u = user(s.p.get('battlename'))
    return logged_in(u) if pw_ok(u, s.p.get('password', '')) else {'Status': 'Failed'}


def register(s):
    d = json.loads(s.p.get('fields') or '[{}]')[0]
    n, pw, email = (str(d.get(k) or '') for k in ('battlename', 'password', 'email'))
    if not n.strip() or not pw:
        return {'Status': 'Battle name and password are required'}
    if user(n):
        return {'Status': 'Username already taken'}
    if email and q1('SELECT id FROM users WHERE email=?', (email,)):
        return {'Status': 'Email already taken'}
    n = n[0].upper() + n[1:]  # the name the app keeps (capitalizeFirstLetter)
    DB.execute('INSERT INTO users(battlename, email, password_hash) VALUES (?,?,?)', (n, email, hpw(pw)))
    return logged_in(user(n))


@route()
def checkThirdParty(s):
    u = q1('SELECT * FROM users WHERE battlename=? OR (email<>\'\' AND email=?)',
           (s.p.get('twitter_username', ''), s.p.get('twitter_email', '')))
    if s.p.get('type') == '1':
        return {'Status': 'Exists'} if u else OK
    return logged_in(u) if u else {'Status': 'No-Match'}


@route('Security')
def first_time_token(s):  # it names no real user (Username is the literal "sample_user"), so the app goes to its login
    raise Reply(401, DENIED)


@route('SecurityRefresh')
def refresh(s):
    t = q1('SELECT t.user_id, u.battlename FROM tokens t JOIN users u ON u.id=t.user_id WHERE t.refresh=?',
           (s.headers.get('RefreshToken', ''),))
    if not t or t['battlename'].lower() != s.headers.get('Username', '').lower():
        raise Reply(401, DENIED)
    return {'Status': 'Access Granted', 'AccessToken': issue(t['user_id'], s.headers['RefreshToken'])[0]}


@route()
def password_reset(s):  # there is no mail here: it only says whether the address is known
    return OK if s.p.get('email') and q1('SELECT id FROM users WHERE email=?', (s.p['email'],)) else {'Status': 'No-Match'}


@route()
def update_current_pass(s):
    u = user(s.p.get('battlename'))
    if not pw_ok(u, s.p.get('currentPassword', '')):
        return {'Status': 'Current password is incorrect'}
    if not s.p.get('password'):
        return {'Status': 'New password is empty'}
    DB.execute('UPDATE users SET password_hash=? WHERE id=?', (hpw(s.p['password']), u['id']))
    return OK


# ---- generic crud: fields = JSON array of one object, where = JSON object of ANDed equality tests
def crud(s, op):
    t = s.p.get('table', '')
    if t == 'users' and op == 'post' and s.p.get('isReg') == 'true':
        return register(s)
    if t not in OWNER:
        return {'Status': 'Unknown table ' + t}
    fields = (json.loads(s.p.get('fields') or '[{}]') or [{}])[0]
    where = json.loads(s.p.get('where') or '{}')
    bad = [k for k in fields if k not in COLS[t] or k == 'password_hash'] + [k for k in where if k not in COLS[t] + ['id']]
    if bad:
        return {'Status': 'Unknown column ' + bad[0]}
    if op != 'remove1' and not fields:
        return OK
    own = OWNER[t].split()
    val = lambda v: json.dumps(v) if isinstance(v, (dict, list)) else v
    fields = {k: val(v) for k, v in fields.items()}
    cond = ' AND '.join('"%s" IS ?' % k for k in where) or '1'
    args = tuple(val(v) for v in where.values())
    rows = q('SELECT * FROM "%s" WHERE %s' % (t, cond), args) if op != 'post' and where else []
    if any(not any((r[c] or '').lower() == s.me.lower() for c in own) for r in rows):
        return {'Status': 'Permission'}
    try:
        if rows and op in ('update', 'put'):
            DB.execute('UPDATE "%s" SET %s WHERE %s' % (t, ', '.join('"%s"=?' % k for k in fields), cond),
                       tuple(fields.values()) + args)
        elif op == 'remove1' and rows:
            DB.execute('DELETE FROM "%s" WHERE %s' % (t, cond), args)
        elif op in ('post', 'put'):
            mine = [c for c in own if str(fields.get(c) or '').lower() == s.me.lower()]
            if not mine:
                return {'Status': 'Permission'}
            fields.update({c: s.me for c in mine})
            if 'timestamp' in COLS[t]:
                fields.setdefault('timestamp', int(time.time()))
            cur = DB.execute('INSERT INTO "%s"(%s) VALUES (%s)' % (t, ', '.join('"%s"' % k for k in fields),
                                                                  ', '.join('?' * len(fields))), tuple(fields.values()))
            if t == 'comments' and fields.get('comment_source') == 'discussion':  # tags in a discussion alert the tagged
                for tag in set(re.findall(r'@(\w+)', str(fields.get('comment_message')))):
                    alert((user(tag) or {}).get('battlename'), s.me, 'discussion_tagged', s.me + ' tagged you: ' + fields['comment_message'],
                          fields.get('battle_id', ''), '', fields.get('commentGUID', ''))
            if s.p.get('returnId') == '1':
                return {'ReturnId': cur.lastrowid}
        else:
            return {'Status': 'No-Match'}
    except sqlite3.IntegrityError:
        return {'Status': 'Exists'}
    return OK


for _op in ('post', 'update', 'put', 'remove1'):
    R[_op] = lambda s, op=_op: crud(s, op)


# ---- feeds, details, comments
@route()
def getHomeFeed(s):
    v, c = s.p.get('battlename', ''), cursor(s, 'freestyles_id')
    return {'Popular': freestyles(v, "f.public='1'", order='likes DESC, views DESC, f.id DESC', n=10),
            'Freestyles': freestyles(v, "f.public='1'", c=c), 'FreestylesHomies': [], 'FreestylesMe': [],
            'Featured_Freestyle': [], 'FeaturedRap': [], 'RapperFeed': []}


@route()
def getFriendsFeed(s):
    return {'FreestylesHomies': freestyles(s.p.get('battlename', ''), "f.public IN ('1','2') AND EXISTS" + FOLLOWS % 'f.battlename',
                                           c=cursor(s, 'freestyles_id'))}


@route()
def getMeFeed(s):
    o, v = s.p.get('battlename', ''), s.p.get('viewingUser', '')
    return {'FreestylesMe': freestyles(v, "f.battlename=:o AND (f.public='1' OR :v=:o COLLATE NOCASE OR (f.public='2' AND EXISTS%s))"
                                       % (FOLLOWS % 'f.battlename'), {'o': o}, cursor(s, 'freestyles_id'))}


@route()
def getBattleRapFeed(s):
    return {'BattleRaps': battles(s.p.get('battlename', ''), "b.ready='1' AND b.privacy='1'", c=cursor(s, 'last_id')),
            'PopularBattleRaps': []}


@route()
def getBattleRapFeedFriends(s):
    return {'BattleRaps': battles(s.p.get('battlename', ''), "b.ready='1' AND (b.privacy='1' OR b.user1=:v OR b.user2=:v) AND"
                                  " (EXISTS%s OR EXISTS%s)" % (FOLLOWS % 'b.user1', FOLLOWS % 'b.user2'), c=cursor(s, 'last_id'))}


@route()
def getBattleRapFeedMe(s):
    return {'BattleRapsMe': battles(s.p.get('viewingUsername', ''), "b.ready='1' AND (b.user1=:o OR b.user2=:o) AND"
                                    " (b.privacy='1' OR b.user1=:v OR b.user2=:v)", {'o': s.p.get('battlename', '')},
                                    cursor(s, 'last_id'))}


@route()
def getBattleRapFeedOpen(s):
    return {'BattleRapsOpen': battles(s.p.get('battlename', ''), "b.user2='' AND b.ready='0' AND b.user1<>:v", c=cursor(s, 'last_id'))}


@route()
def getBattleRapFeedMeOpen(s):
    return {'BattleRapsOpen': battles(s.p.get('battlename', ''), "b.user2='' AND b.ready='0' AND b.user1=:v", c=cursor(s, 'last_id'))}


@route()
def getVideoDetail(s):
    v, i = s.p.get('battlename', ''), {'i': s.p.get('battleId', '')}
    if s.p.get('sourceType') == 'freestyle':
        r = freestyles(v, 'f.id=:i', i)
        return {'VideoDetail': dict(r[0], like_dislike=r[0]['Already_liked_disliked']) if r else None}
    r = battles(v, 'b.id=:i', i)
    return {'VideoDetail': r[0] if r else None}


@route()
def get_comment_info(s):
    return {'Comments': q("SELECT c.*, COALESCE(u.profile_uri, '') profile_uri, COALESCE(u.rapcolor, '000000') rapcolor FROM comments c"
                          " LEFT JOIN users u ON u.battlename=c.comment_from WHERE c.comment_source=? AND c.battle_id=? ORDER BY c.id",
                          (s.p.get('sourceType', ''), s.p.get('battleId', '')))}


@route()
def postComment(s):
    me, i, src, text = act(s), s.p.get('battleID', ''), s.p.get('source', ''), s.p.get('comment', '')
    kind = 'freestyle' if src == 'freestyle' else 'battle'
    item = q1('SELECT battlename user1, \'\' user2 FROM freestyles WHERE id=?' if kind == 'freestyle'
              else 'SELECT user1, user2 FROM battles WHERE id=?', (i,))
    if not item:
        return {'Status': 'Gone'}
    g = str(uuid.uuid4())
    DB.execute('INSERT INTO comments(battle_id, comment_source, comment_from, comment_message, commentGUID, timestamp) VALUES (?,?,?,?,?,?)',
               (i, src, me, text, g, int(time.time())))
    ids = (i, '') if kind == 'battle' else ('', i)
    for to in {item['user1'], item['user2']}:
        alert(to, me, kind + '_comment', me + ' commented: ' + text, *ids, g)
    for tag in set(re.findall(r'@(\w+)', text)):
        u = user(tag)
        if u and u['battlename'] not in (item['user1'], item['user2']):
            alert(u['battlename'], me, kind + '_tagged', me + ' tagged you: ' + text, *ids, g)
    return OK


# ---- profile
def opponents(own_col, other_col, o, v):
    return q("""SELECT o.id, o.opponent1, o.opponent2, o.Status, o.%s user_opponent, x.id userId,
      COALESCE(x.profile_uri, '') opponent_profile_uri, COALESCE(x.rapcolor, '000000') opponent_rapcolor,
      CASE WHEN EXISTS%s THEN '1' ELSE '0' END isFollowing
      FROM opponents o LEFT JOIN users x ON x.battlename=o.%s WHERE o.%s=:o AND o.Status IN ('Added','Complete') ORDER BY o.id DESC"""
             % (other_col, FOLLOWS % ('o.' + other_col), other_col, own_col), {'o': o, 'v': v})


@route('getArtistInfo', 'getOtherArtistInfo')
def profile(s):
    u, v = user(s.p.get('userPK')), s.p.get('viewingUser', '')
    out = {k: [] for k in ('Opponents', 'OpponentFollowers', 'BattleInfo', 'NewOpponentAlert', 'OtherAlerts', 'PendingBattles',
                           'RecentOpponents')}
    if not u:
        return None  # an unknown user: a null body
    n, own = u['battlename'], u['battlename'].lower() == v.lower()
    bs = q("SELECT b.user1, (SELECT COUNT(*) FROM votes WHERE battle_id=b.id AND voteTo=b.user1) v1,"
           " (SELECT COUNT(*) FROM votes WHERE battle_id=b.id AND voteTo=b.user2) v2 FROM battles b WHERE ready='1' AND (user1=:n OR user2=:n)", {'n': n})
    score = [(b['v1'] - b['v2']) * (1 if b['user1'].lower() == n.lower() else -1) for b in bs]
    out.update(Opponents=opponents('opponent1', 'opponent2', n, v), OpponentFollowers=opponents('opponent2', 'opponent1', n, v))
    out['ProfileInfo'] = dict(pub(u, own), battle_count=len(bs), battle_wins=sum(x > 0 for x in score), battle_losses=sum(x < 0 for x in score),
                              rap_count=q1('SELECT COUNT(*) n FROM freestyles WHERE battlename=?', (n,))['n'],
                              total_views=q1("SELECT COUNT(*) n FROM views WHERE type='f' AND upload_id IN (SELECT id FROM freestyles"
                                             " WHERE battlename=?) AND viewTo=?", (n, n))['n'], total_opponents=len(out['OpponentFollowers']))
    if own:
        who = "COALESCE(x.rapcolor, '000000') alert_from_rapcolor, COALESCE(x.profile_uri, '') alert_from_profile_uri"
        out['BattleInfo'] = q("""SELECT a.*, b.privacy public, b.instrumental, COALESCE(i.name, b.instrumental) name,
          b.user1VideoPath, b.user2VideoPath, %s FROM alerts a JOIN battles b ON b.id=a.battle_id
          LEFT JOIN instrumentals i ON i.path=b.instrumental LEFT JOIN users x ON x.battlename=a.alert_from
          WHERE a.alert_to=? AND a.alert_type='battle' AND a.alert_status='0' AND b.ready='0' ORDER BY a.id DESC""" % who, (n,))
        out['NewOpponentAlert'] = q("""SELECT o.id, o.opponent1, o.opponent2, o.Status, o.Status2, %s
          FROM opponents o LEFT JOIN users x ON x.battlename=o.opponent1
          WHERE o.opponent2=? AND o.Status IN ('Added','Complete') AND COALESCE(o.Status2, '')<>'Ignored' AND NOT EXISTS(SELECT 1
          FROM opponents r WHERE r.opponent1=o.opponent2 AND r.opponent2=o.opponent1 AND r.Status IN ('Added','Complete','Blocked'))
          ORDER BY o.id DESC""" % who, (n,))
        out['OtherAlerts'] = q("""SELECT a.*, a.alert_from battlename, COALESCE(b.user1VideoPath, '') user1VideoPath,
          COALESCE(b.user2VideoPath, '') user2VideoPath, COALESCE(b.user1VideoPath, '') battle_uri,
          COALESCE(f.freestyle_uri, '') freestyle_uri, '' youTubeID, %s FROM alerts a LEFT JOIN battles b ON b.id=a.battle_id
          LEFT JOIN freestyles f ON f.id=a.freestyle_id LEFT JOIN users x ON x.battlename=a.alert_from
          WHERE a.alert_to=? AND a.alert_type<>'battle' AND COALESCE(a.alert_status, '0')<>'1' ORDER BY a.id DESC LIMIT 50""" % who, (n,))
    return out


# ---- homies
def homie(u, me):
    h = q1('SELECT id, opponent1, opponent2, Status, Status2 FROM opponents WHERE opponent1=? AND opponent2=?', (me, u['battlename']))
    return dict(pub(u), homie_info=h, homie_status=h['Status'] if h and h['Status'] else 'none')


@route()
def search_users(s):
    t, me = s.p.get('searchQ', ''), s.p.get('battlename', '')
    r = [homie(u, me) for u in q("SELECT * FROM users WHERE battlename LIKE ? ORDER BY battlename<>?, battlename LIMIT 50", ('%' + t + '%', t))]
    return {'SearchResult': r} if r else None  # no match: a null body, which every caller takes as "nobody"


@route()
def check_homie_status(s):
    me, u = act(s, 'homie1'), user(s.p.get('homie2'))
    return {'Exist_Status': 'Exists' if u else 'User does not exist', 'Homie_Result': [homie(u, me)] if u else []}


@route()
def follow(s):
    me, u = act(s), user(s.p.get('otherUser'))
    if not u or u['battlename'] == me:
        return {'Status': 'No-Match'}
    st = 'Added' if s.p.get('followAction') == 'Follow' else 'Removed'
    DB.execute("INSERT INTO opponents(opponent1, opponent2, Status, Status2, timestamp) VALUES (?,?,?,'',?) ON CONFLICT(opponent1, opponent2)"
               " DO UPDATE SET Status=excluded.Status, Status2='', timestamp=excluded.timestamp", (me, u['battlename'], st, int(time.time())))
    return OK


# ---- uploads and battles
@route()
def upload_video_freestyle(s):
    me = act(s)
    g = video(s)
    if not g:
        return {'Status': 'No video'}
    DB.execute('INSERT INTO freestyles(battlename, instrumental, freestyle_uri, public, deviceType, timestamp) VALUES (?,?,?,?,?,?)',
               (me, s.p.get('instrumental', ''), g, s.p.get('public') or '1', s.p.get('deviceType', ''), s.p.get('timestamp') or int(time.time())))
    return OK


@route()
def upload_client_image(s):
    me = act(s)
    if not s.files:
        return {'Status': 'No image'}
    g = str(uuid.uuid4())
    open(path('uploads', g + '_thumb.jpg'), 'wb').write(s.files[next(iter(s.files))])
    DB.execute('UPDATE users SET profile_uri=? WHERE battlename=?', (g, me))
    return OK


@route()
def uploadBattleRap(s):
    me, other = act(s), s.p.get('otherUser', '')
    u = user(other)
    if other and not u:
        return {'Status': 'No-Match'}
    g = video(s)
    if not g:
        return {'Status': 'No video'}
    other = u['battlename'] if u else ''
    i = DB.execute("INSERT INTO battles(user1, user2, user1VideoPath, user2VideoPath, battleGUID, instrumental, ready, privacy, device1,"
                   " timestamp) VALUES (?,?,?,'',?,?,'0',?,?,?)", (me, other, g, str(uuid.uuid4()), s.p.get('instrumental', ''),
                                                                  s.p.get('privacy') or '1', s.p.get('deviceType', ''), int(time.time()))).lastrowid
    alert(other, me, 'battle', me + ' challenged you to a battle', i)
    return OK


@route('respondBattleRap', 'respondBattleRapOpen')
def respond(s):
    me, b = act(s), q1('SELECT * FROM battles WHERE id=?', (s.p.get('battleID', ''),))
    open_ = s.path.split('?')[0].endswith('Open.php')
    if not b or b['ready'] == '1' or (open_ and b['user2']):
        return {'Status': 'Gone'}
    if not open_ and b['user2'].lower() != me.lower():
        return {'Status': 'Permission'}
    g = video(s)
    if not g:
        return {'Status': 'No video'}
    DB.execute("UPDATE battles SET user2=?, user2VideoPath=?, device2=?, ready='1' WHERE id=?", (me, g, s.p.get('deviceType', ''), b['id']))
    DB.execute("UPDATE alerts SET alert_status='1' WHERE battle_id=? AND alert_type='battle'", (b['id'],))
    return OK


@route()
def rejectBattle(s):
    me, i = act(s), s.p.get('battleID', '')
    if not q1("SELECT id FROM battles WHERE id=? AND user2=? AND ready='0'", (i, me)):
        return {'Status': 'Gone'}
    DB.execute('DELETE FROM battles WHERE id=?', (i,))
    DB.execute('DELETE FROM alerts WHERE battle_id=?', (i,))
    return OK


@route()
def deleteVideo(s):
    me, i = act(s), s.p.get('id', '')
    if s.p.get('type') == 'freestyle':
        row, t, deps = q1('SELECT battlename user1, \'\' user2 FROM freestyles WHERE id=?', (i,)), 'freestyles', [
            "likes WHERE type='f' AND battle_id=?", "comments WHERE comment_source='freestyle' AND battle_id=?",
            "views WHERE type='f' AND upload_id=?", 'alerts WHERE freestyle_id=?']
    else:
        row, t, deps = q1('SELECT user1, user2 FROM battles WHERE id=?', (i,)), 'battles', [
            "likes WHERE type='b' AND battle_id=?", "comments WHERE comment_source='rapBattle' AND battle_id=?",
            'battleViews WHERE upload_id=?', 'votes WHERE battle_id=?', 'alerts WHERE battle_id=?']
    if not row:
        return {'Status': 'Gone'}
    if me.lower() not in (row['user1'].lower(), row['user2'].lower()):
        return {'Status': 'Permission'}
    for d in [t + ' WHERE id=?'] + deps:
        DB.execute('DELETE FROM ' + d, (i,))
    return OK


# ---- likes and votes
def toggle(me, i, kind, value):
    r = q1('SELECT id, like_dislike FROM likes WHERE like_dislike_by=? AND battle_id=? AND type=?', (me, i, kind))
    if r and r['like_dislike'] == value:
        DB.execute('DELETE FROM likes WHERE id=?', (r['id'],))
        return False
    DB.execute('INSERT INTO likes(like_dislike_by, battle_id, like_dislike, type, timestamp) VALUES (?,?,?,?,?) ON CONFLICT(like_dislike_by,'
               ' battle_id, type) DO UPDATE SET like_dislike=excluded.like_dislike', (me, i, value, kind, int(time.time())))
    return value == 'like'


@route()
def likeRap(s):
    me, i, value = act(s), s.p.get('battleID', ''), s.p.get('like_dislike', '')
    f = q1('SELECT battlename FROM freestyles WHERE id=?', (i,))
    if not f or value not in ('like', 'dislike'):
        return {'Status': 'Gone'}
    if toggle(me, i, 'f', value):
        alert(f['battlename'], me, 'freestyle_like', me + ' liked your rap', '', i)
    return OK


@route()
def likeRapBattle(s):
    me, i = act(s), s.p.get('battleID', '')
    b = q1('SELECT user1, user2 FROM battles WHERE id=?', (i,))
    if not b:
        return {'Status': 'Gone'}
    if toggle(me, i, 'b', 'like'):
        for to in (b['user1'], b['user2']):
            alert(to, me, 'battle_like', me + ' liked your battle', i)
    return OK


@route()
def VoteForRapBattle(s):
    me, i, to = act(s), s.p.get('battleID', ''), s.p.get('voteTo', '')
    b = q1('SELECT user1, user2 FROM battles WHERE id=?', (i,))
    if not b:
        return {'Status': 'Gone'}
    if to.lower() not in (b['user1'].lower(), b['user2'].lower()):
        return {'Status': 'Invalid vote'}
    DB.execute('INSERT INTO votes(battle_id, battlename, voteTo, timestamp) VALUES (?,?,?,?) ON CONFLICT(battle_id, battlename)'
               ' DO UPDATE SET voteTo=excluded.voteTo', (i, me, to, int(time.time())))
    alert(to, me, 'battle_vote', me + ' voted for you', i)
    return OK


# ---- tracks, discussions, chats, push
@route()
def get_instrumentals(s):
    t = q("SELECT i.*, CASE WHEN EXISTS(SELECT 1 FROM purchases WHERE purchaseName=? AND purchaseType='instrumental' AND purchaseId=i.id)"
          " THEN 'P' ELSE 'NP' END purchaseId FROM instrumentals i ORDER BY i.id", (s.p.get('battlename', ''),))
    return {'Featured': [x for x in t if x['featured'] == '1'], 'Instrumentals': t, 'Favorites': []}


@route()
def get_discussions(s):
    return {'Discussions': q("SELECT d.*, d.discussionBy battlename, COALESCE(u.profile_uri, '') profile_uri, COALESCE(u.rapcolor, '000000')"
                             " rapcolor, (SELECT COUNT(*) FROM comments WHERE comment_source='discussion' AND battle_id=d.id) total_comments"
                             " FROM discussions d LEFT JOIN users u ON u.battlename=d.discussionBy ORDER BY d.id DESC")}


@route()
def get_battle_chats(s):
    return {'Battle_Chats': q("SELECT c.chat_from, c.message, COALESCE(u.profile_uri, '') chat_from_profile_uri, COALESCE(u.rapcolor,"
                              " '000000') chat_from_rapcolor FROM battle_chats c LEFT JOIN users u ON u.battlename=c.chat_from"
                              " WHERE c.battle_id=? ORDER BY c.id", (s.p.get('battle_id', ''),))}


@route()
def send_push_notifications(s):  # no push service here
    return OK


# ---- media server jobs
def guid_of(v):  # a bare GUID, or a file name or URL ending in <guid>.mp4
    return re.sub(r'\.mp4$', '', os.path.basename(v or ''))


def save_copy(src):
    if not os.path.isfile(src):
        return {'Status': 'No-Match'}
    name = str(uuid.uuid4()) + '.mp4'
    shutil.copyfile(src, path('BATTLERAPS', name))
    return {'Status': 'Success', 'Download': name}


@route()
def Save(s):
    return save_copy(path('uploads', guid_of(s.p.get('vid')) + '.mp4'))


@route()
def Merge(s):  # no video processing: the "merged" battle is a copy of the first clip
    return save_copy(path('uploads', guid_of(s.p.get('video1')) + '.mp4'))


@route()
def RemoveMerge(s):
    f = path('BATTLERAPS', os.path.basename(s.p.get('vid', '')))
    if not os.path.isfile(f):
        return {'Status': 'No-Match'}
    os.remove(f)
    return OK


@route()
def MergeAudioFlow(s):  # no audio mixing: the uploaded video is stored as it is
    if s.p.get('key') != 'MERGE_SERVICE_KEY' or not s.files:
        return {'Status': 'Failed'}
    return {'Status': 'Success', 'VideoGUID': video(s)}


# ---- HTTP
def multipart(body, ctype):
    b = b'--' + ctype.split('boundary=', 1)[1].split(';')[0].strip('"').encode()
    f, files = {}, {}
    for part in body.split(b)[1:-1]:
        head, _, data = part[2:-2].partition(b'\r\n\r\n')
        name = re.search(rb'[; ]name="([^"]*)"', head).group(1).decode()
        if b'filename=' in head:
            files[name] = data
        else:
            f[name] = data.decode()
    return f, files


class H(BaseHTTPRequestHandler):
    def do_GET(s):
        u = urlsplit(s.path)
        s.p, s.files, s.me = {k: v[-1] for k, v in parse_qs(u.query, keep_blank_values=True).items()}, {}, None
        body = s.rfile.read(int(s.headers.get('Content-Length') or 0))
        while 'chunked' in s.headers.get('Transfer-Encoding', ''):
            size = int(s.rfile.readline().split(b';')[0], 16)
            body += s.rfile.read(size)
            s.rfile.readline()
            if not size:
                break
        name = u.path.rsplit('/', 1)[-1]
        if not name.endswith('.php'):
            return s.media(u.path)
        name, ctype = name[:-4], s.headers.get('Content-Type', '')
        if 'multipart/form-data' in ctype:
            form, s.files = multipart(body, ctype)
        else:
            form = {k: v[-1] for k, v in parse_qs(body.decode(), keep_blank_values=True).items()}
        s.p.update(form)
        code, out = 200, None
        with LOCK:
            try:
                if name not in R:
                    raise Reply(404, {'Status': 'Not Found'})
                if name not in NOAUTH and not (name == 'post' and s.p.get('table') == 'users' and s.p.get('isReg') == 'true'):
                    s.me = s.caller(name)
                out = R[name](s)
            except Reply as e:
                code, out = e.args
            except Exception as e:
                traceback.print_exc()
                code, out = 500, {'Status': 'Error: %s' % e}
        s.send(code, json.dumps(out).encode(), 'application/json')

    do_POST = do_HEAD = do_GET

    def caller(s, name):  # the stored name of the acting user, from the UXImpacted key (with battlename) or the tokens
        if name.startswith(UX) and s.headers.get('UXImpacted') == 'UX_IMPACTED_KEY':
            u = user(s.p.get('battlename'))
        else:
            u = q1('SELECT t.expires, u.battlename FROM tokens t JOIN users u ON u.id=t.user_id WHERE t.access=?', (s.headers.get('AccessToken', ''),))
            if u and u['battlename'].lower() != s.headers.get('Username', '').lower():
                u = None
            if u and float(u['expires']) < time.time():
                raise Reply(401, EXPIRED)
        if not u:
            raise Reply(401, DENIED)
        return u['battlename']

    def media(s, p):
        parts = p.strip('/').split('/')
        f = path(*parts)
        if len(parts) != 2 or parts[0] not in ('uploads', 'instrumentals', 'BATTLERAPS') or parts[1].startswith('.') or not os.path.isfile(f):
            return s.send(404, b'Not Found', 'text/plain')
        s.send(200, open(f, 'rb').read(), {'mp4': 'video/mp4', 'jpg': 'image/jpeg', 'mp3': 'audio/mpeg'}.get(f.rsplit('.', 1)[-1],
                                                                                                           'application/octet-stream'))

    def send(s, code, data, ctype):
        s.send_response(code)
        s.send_header('Content-Type', ctype)
        s.send_header('Content-Length', str(len(data)))
        s.end_headers()
        if s.command != 'HEAD':
            s.wfile.write(data)


def main():
    global DB, LOCK, DATA, TTL
    ap = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    ap.add_argument('--port', type=int, default=8765)
    ap.add_argument('--data', default='server-data', help='folder for the sqlite file and the media (created if missing)')
    ap.add_argument('--token-ttl', type=float, default=3600, help='access-token lifetime in seconds')
    a = ap.parse_args()
    DATA, TTL, LOCK = os.path.abspath(a.data), a.token_ttl, threading.Lock()
    for d in ('uploads', 'instrumentals', 'BATTLERAPS'):
        os.makedirs(path(d), exist_ok=True)
    DB = sqlite3.connect(path('battleapp.sqlite'), check_same_thread=False, isolation_level=None)
    DB.row_factory = sqlite3.Row
    for t, cols in TABLES.items():
        DB.execute('CREATE TABLE IF NOT EXISTS "%s"(id INTEGER PRIMARY KEY AUTOINCREMENT, %s%s)' % (t, ', '.join(
            '"%s" TEXT COLLATE NOCASE DEFAULT \'%s\'' % tuple((c + '=').split('=')[:2]) for c in cols.split()),
            ', UNIQUE(%s)' % UNIQUE[t] if t in UNIQUE else ''))
    for t in json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'instrumentals.json'))):
        DB.execute('INSERT OR IGNORE INTO instrumentals(%s) VALUES (%s)' % (', '.join(t), ', '.join('?' * len(t))), tuple(t.values()))
        for f, data in ((path('instrumentals', t['path'] + '.mp3'), MP3), (path('uploads', t['picture'] + '_thumb.jpg'), JPG)):
            if not os.path.exists(f):
                open(f, 'wb').write(data)
    print('serving on http://127.0.0.1:%d, data in %s' % (a.port, DATA), file=sys.stderr)
    ThreadingHTTPServer(('127.0.0.1', a.port), H).serve_forever()


if __name__ == '__main__':
    main()
