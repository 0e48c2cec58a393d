# Stand-in for the app's backend (the API behind AudioUrlBuilder's requests and the resource/** files),
# which can't be had here. Python 3 standard library only; loopback only.
# Start: python3 stubs/server/server.py [--port 8089]
import argparse
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name):
    with open(os.path.join(HERE, "data", name + ".json"), encoding="utf-8") as f:
        return json.load(f)


SWITCH, TEXTBOOKS, PAGES, WORDS = load("switch"), load("textbooks"), load("pages"), load("words")
WRITE, VIDEOS, PINYIN, APPS, POETRY = load("write"), load("videos"), load("pinyin"), load("apps"), load("poetry")
with open(os.path.join(HERE, "placeholder.png"), "rb") as f:
    PNG = f.read()

users = {}  # id -> user; created on first login, kept in memory
lock = threading.Lock()


class BadRequest(Exception):
    pass


def arg(q, name):
    v = q.get(name, [""])[0].strip()
    if not v:
        raise BadRequest("缺少参数 " + name)
    return v


def int_arg(q, name):
    v = arg(q, name)
    try:
        return int(v)
    except ValueError:
        raise BadRequest("参数 %s 不是数字: %s" % (name, v))


def find_user(q):
    u = users.get(int_arg(q, "userId"))
    if u is None:
        raise BadRequest("用户不存在")
    return u


def config_switch(q, host):
    name = arg(q, "name")
    if name not in SWITCH:
        raise BadRequest("未知开关 " + name)
    return SWITCH[name]


def user_login(q, host):
    code, device = q.get("wxCode", [""])[0].strip(), q.get("deviceId", [""])[0].strip()
    if not code and not device:
        raise BadRequest("缺少参数 wxCode 或 deviceId")
    open_id = "wx_" + code if code else device
    with lock:
        for u in users.values():
            if u["openId"] == open_id:
                return u
        n = len(users) + 1
        u = {"id": n, "name": "用户%d" % n, "openId": open_id, "memberId": "M%04d" % n, "memberStatus": "INVALID"}
        users[n] = u
        return u


def user_info(q, host):
    # No saved user on the app's side: no user to return.
    return find_user(q) if q.get("userId", [""])[0].strip() else None


def test_member(q, host):
    u = find_user(q)
    status = arg(q, "memberStatus")
    if status not in ("VALID", "INVALID"):
        raise BadRequest("memberStatus 只能是 VALID 或 INVALID")
    u["memberStatus"] = status
    return u


def textbook_list(q, host):
    return TEXTBOOKS


def book_pages(q, titles):
    """PageEntity list for one textbook grade/term, numbered from 1; [] if the textbook has no such grade/term."""
    tm, grade, term = int_arg(q, "teachingMaterialId"), int_arg(q, "grade"), int_arg(q, "term")
    if not any(b["teachingMaterialId"] == tm and b["grade"] == grade and b["term"] == term
               for t in TEXTBOOKS for b in t["list"]):
        return []
    return [{"id": i, "title": title, "teachingMaterialId": tm, "grade": grade, "term": term,
             "imageFileName": "page%d.png" % i, "audioFileName": "page%d.mp3" % i}
            for i, title in enumerate(titles, 1)]


def textbook_directory(q, host):
    units = PAGES["directory"]
    pages = book_pages(q, [p for u in units for p in u["pages"]])
    result, start = [], 0
    for u in units if pages else []:
        result.append({"title": u["title"], "list": pages[start:start + len(u["pages"])]})
        start += len(u["pages"])
    return result


def textbook_explanation(q, host):
    return book_pages(q, PAGES["explanation"])


def by_grade_term(q, rows):
    grade, term = int_arg(q, "grade"), int_arg(q, "term")
    return [r for r in rows if r["grade"] == grade and r["term"] == term]


def word_list(q, host):
    return [dict(e, list=[dict(c, items=[dict(i, grade=e["grade"], term=e["term"]) for i in c["items"]])
                          for c in e["list"]]) for e in by_grade_term(q, WORDS)]


def write_table(q, host):
    return [{"title": e["title"], "list": [dict(r, showPinYin=False) for r in e["list"]]}
            for e in by_grade_term(q, WRITE)]


def video_course(q, host):
    return [dict(v, fileName="http://%s/resource/video/%s" % (host, v["fileName"])) for v in VIDEOS]


def pinyin_practise(q, host):
    initial, finals = arg(q, "initial"), arg(q, "finals")
    return [p for p in PINYIN if p["initial"] == initial and p["final1"] == finals]


def pinyin_initials(q, host):
    return list(dict.fromkeys(p["initial"] for p in PINYIN))


def pinyin_finals(q, host):
    initial = arg(q, "initial")
    finals = dict.fromkeys(p["final1"] for p in PINYIN if p["initial"] == initial)
    return [{"id": i, "title": f} for i, f in enumerate(finals, 1)]


def app_more(q, host):
    return [dict(a, icon="http://%s/resource/icon/%s" % (host, a["icon"])) for a in APPS]


def poetry_detail(q, host):
    pid = int_arg(q, "id")
    for p in POETRY:
        if p["id"] == pid:
            return p
    raise BadRequest("诗词不存在: %d" % pid)


ROUTES = {
    "api/config/switch": config_switch, "api/user/login": user_login, "api/user/info": user_info,
    "api/test/member": test_member, "api/textbook/list": textbook_list,
    "api/textbook/directory": textbook_directory, "api/textbook/explanation": textbook_explanation,
    "api/word/list": word_list, "api/write/table": write_table, "api/video/course": video_course,
    "api/pinyin/practise": pinyin_practise, "api/pinyin/initials": pinyin_initials,
    "api/pinyin/finals": pinyin_finals, "api/app/more": app_more, "api/poetry/detail": poetry_detail,
}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        path = url.path.strip("/")
        if path in ROUTES:
            try:
                data = ROUTES[path](parse_qs(url.query), self.headers.get("Host", self.server.host))
                body = {"status": 200, "success": True, "msg": "ok", "data": data}
            except BadRequest as e:  # answered with HTTP 200 so that callers read the msg
                body = {"status": 400, "success": False, "msg": str(e), "data": None}
            self.send(json.dumps(body, ensure_ascii=False).encode("utf-8"), "application/json; charset=utf-8")
        elif path.startswith("resource/") and (path.lower().endswith((".png", ".jpg", ".jpeg"))
                                               or path.startswith("resource/image/")):
            self.send(PNG, "image/png")
        else:
            self.send_error(404)

    def send(self, body, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):  # quiet: a parent process need not drain our output
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser(description="Stand-in for the app's backend")
    parser.add_argument("--port", type=int, default=8089)
    server = ThreadingHTTPServer(("127.0.0.1", parser.parse_args().port), Handler)
    server.host = "localhost:%d" % server.server_port
    server.serve_forever()
