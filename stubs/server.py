"""Stand-in for the app's server, which can't be had here: a small working replacement.

Every screen posts one JSON object whose "MethodName" says what it asks, and reads one JSON
object back. This server answers Login, cashoutsummary, ChangeMyPassword, RechargeRequest and
RaiseComplaint on the users and cashout rows of data.json; what they change (passwords,
balances, recharges, complaints) lives in memory until it stops.

Run: python3 stubs/server.py [port]   (8765 by default, the port of the app's R.string.base_url)
"""
import json
import os
import sys
from datetime import datetime
from http.server import BaseHTTPRequestHandler, HTTPServer

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")) as f:
    DATA = json.load(f)
RECHARGES, COMPLAINTS = [], []


def find_user(field, value, password):
    return next((u for u in DATA["users"] if u[field] == value and u["Password"] == password), None)


def day(text):
    """A date as the app writes it: d/M/yyyy."""
    return datetime.strptime(text, "%d/%m/%Y").date()


def login(req):
    user = find_user("Mobile", req.get("UserID"), req.get("Password"))
    if not user:
        return {"status": "1", "message": "Invalid mobile number or password"}
    return {"status": "0", "message": "Welcome " + user["Name"], "UserID": user["UserID"], "Mobile": user["Mobile"]}


def cashout_summary(req):
    user = find_user("UserID", req.get("UserID"), req.get("Password"))
    if not user:
        return {"Status": "1", "Error Description": "Invalid user id or password"}
    try:
        start, end = day(req.get("Fromdate", "")), day(req.get("ToDate", ""))
    except ValueError:
        return {"Status": "1", "Error Description": "Invalid date"}
    account = req.get("AccountNo", "")
    rows = [row for row in DATA["cashouts"] if row["UserID"] == user["UserID"]
            and start <= day(row["AddDate"]) <= end and account in ("", row["AccountNo"])]
    return {"Status": "0", "Message": "Success", "Data": rows}


def change_password(req):
    user = find_user("Mobile", req.get("UserID"), req.get("OldPassword"))
    if not user:
        return {"status": "1", "message": "Old password is incorrect"}
    user["Password"] = req.get("NewPassword")
    return {"status": "0", "message": "Password changed successfully"}


def recharge(req):
    user = find_user("Mobile", req.get("UserID"), req.get("Password"))
    if not user:
        return {"status": "1", "message": "Invalid mobile number or password"}
    try:
        amount = float(req.get("Amount"))
    except (TypeError, ValueError):
        amount = 0
    if amount <= 0:
        return {"status": "1", "message": "Enter a valid amount"}
    if amount > user["Balance"]:
        return {"status": "1", "message": "Insufficient balance"}
    user["Balance"] -= amount
    transaction_id = "RC%05d" % (len(RECHARGES) + 1)
    RECHARGES.append({"UserID": user["UserID"], "TransactionID": transaction_id,
                      "Number": req.get("Number"), "Amount": amount})
    return {"status": "0", "message": "Recharge successful", "Number": req.get("Number"),
            "Amount": req.get("Amount"), "RechargeStatus": "Success", "TransactionID": transaction_id}


def raise_complaint(req):
    user = find_user("UserID", req.get("UserID"), req.get("Password"))
    if not user:
        return {"status": "1", "message": "Invalid user id or password"}
    transaction_id = req.get("TransactionID")
    own = [row["TransactionId"] for row in DATA["cashouts"] if row["UserID"] == user["UserID"]]
    own += [row["TransactionID"] for row in RECHARGES if row["UserID"] == user["UserID"]]
    if transaction_id not in own:
        return {"status": "1", "message": "No transaction %s found for this account" % transaction_id}
    COMPLAINTS.append({"UserID": user["UserID"], "Type": req.get("Type"),
                       "TransactionID": transaction_id, "Remark": req.get("Remark")})
    return {"status": "0", "message": "Complaint %d (type %s) registered for %s"
            % (len(COMPLAINTS), req.get("Type"), transaction_id)}


METHODS = {"Login": login, "cashoutsummary": cashout_summary, "ChangeMyPassword": change_password,
           "RechargeRequest": recharge, "RaiseComplaint": raise_complaint}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        try:
            req = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        except ValueError:
            req = {}
        method = METHODS.get(req.get("MethodName"))
        answer = method(req) if method else {"status": "1", "message": "Unknown method"}
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    HTTPServer(("127.0.0.1", port), Handler).serve_forever()
