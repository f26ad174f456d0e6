#!/usr/bin/env python3
"""Stand-in for the public MVG transit API (v3), which can't be reached here.

Serves GET .../locations?query=Q and GET .../departures?globalId=ID on 127.0.0.1 from a JSON file
of locations; departures are computed from the current time and each line's headway and delay.
Usage: mvg_api_standin.py PORT DATA_FILE
"""
import json
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

LOCATION_FIELDS = ("type", "latitude", "longitude", "globalId", "name", "mvg", "mvv")
DEPARTURES_PER_LINE = 3


def locations(data, query):
    query = query.lower()
    return [{k: loc[k] for k in LOCATION_FIELDS if k in loc} for loc in data if query in loc["name"].lower()]


def departures(data, global_id):
    station = next((loc for loc in data if global_id and loc.get("globalId") == global_id), None)
    if station is None:
        return None
    now = int(time.time() * 1000)
    result = []
    for line in station.get("lines", []):
        headway = line["headwayMinutes"] * 60000
        first = -(-now // headway) * headway
        for k in range(DEPARTURES_PER_LINE):
            planned = first + k * headway
            departure = {key: line[key] for key in ("label", "transportType", "destination") if key in line}
            departure.update(plannedDepartureTime=planned, realtime="delayMinutes" in line)
            # Without a delay the line runs on schedule only and has no realtime time.
            if "delayMinutes" in line:
                departure["realtimeDepartureTime"] = planned + line["delayMinutes"] * 60000
            result.append(departure)
    return sorted(result, key=lambda d: d.get("realtimeDepartureTime", d["plannedDepartureTime"]))


def serve(port, data):
    class Handler(BaseHTTPRequestHandler):
        def do_GET(self):
            url = urlparse(self.path)
            args = {key: values[0] for key, values in parse_qs(url.query).items()}
            if url.path.endswith("/locations"):
                body = locations(data, args.get("query", ""))
            elif url.path.endswith("/departures"):
                body = departures(data, args.get("globalId"))
            else:
                body = None
            if body is None:
                self.send_error(404)
                return
            payload = json.dumps(body).encode()
            self.send_response(200)
            self.send_header("Content-Type", "application/json")
            self.send_header("Content-Length", str(len(payload)))
            self.end_headers()
            self.wfile.write(payload)

    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()


if __name__ == "__main__":
    with open(sys.argv[2], encoding="utf-8") as f:
        serve(int(sys.argv[1]), json.load(f))
