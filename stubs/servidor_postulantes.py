#!/usr/bin/env python3
"""Stand-in for the app's backend server: keeps the postulantes in memory. Argument: the port."""
import io
import json
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import unquote

from reportlab.pdfgen import canvas

postulantes = {}


def pdf(titulo, lineas):
    salida = io.BytesIO()
    hoja = canvas.Canvas(salida, pageCompression=0)
    for i, linea in enumerate([titulo, ""] + lineas):
        if i and i % 48 == 0:
            hoja.showPage()
        hoja.drawString(40, 800 - 16 * (i % 48), linea)
    hoja.save()
    return salida.getvalue()


class Manejador(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def responder(self, codigo, cuerpo, tipo="application/json"):
        datos = cuerpo if isinstance(cuerpo, bytes) else json.dumps(cuerpo).encode()
        self.send_response(codigo)
        self.send_header("Content-Type", tipo)
        self.send_header("Content-Length", str(len(datos)))
        self.end_headers()
        self.wfile.write(datos)

    def mensaje(self, codigo, texto):
        self.responder(codigo, {"success": codigo < 400, "message": texto})

    def documento(self):
        partes = [unquote(p) for p in self.path.split("?")[0].split("/")[1:]]
        return partes[0], partes[1] if len(partes) > 1 else None

    def do_GET(self):
        recurso, doc = self.documento()
        if recurso == "postulantes" and doc is None:
            return self.responder(200, list(postulantes.values()))
        if recurso == "reporte":
            filas = ["{numeroDocumento}  {nombres} {apellidoPaterno} {apellidoMaterno}".format(**p) for p in postulantes.values()]
            return self.responder(200, pdf(f"Reporte de postulantes ({len(filas)})", filas), "application/pdf")
        if doc not in postulantes:
            return self.mensaje(404, "Postulante no encontrado")
        if recurso == "comprobante":
            filas = [f"{campo}: {valor}" for campo, valor in postulantes[doc].items()]
            return self.responder(200, pdf("Comprobante de registro", filas), "application/pdf")
        self.responder(200, postulantes[doc])

    def do_POST(self):
        postulante = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        doc = postulante.get("numeroDocumento", "")
        if not doc.strip():
            return self.mensaje(400, "El número de documento es obligatorio")
        if doc in postulantes:
            return self.mensaje(409, f"El documento {doc} ya está registrado")
        postulantes[doc] = postulante
        self.mensaje(201, "Postulante registrado")

    def do_PUT(self):
        doc = self.documento()[1]
        if doc not in postulantes:
            return self.mensaje(404, "Postulante no encontrado")
        postulantes[doc] = {**json.loads(self.rfile.read(int(self.headers["Content-Length"]))), "numeroDocumento": doc}
        self.mensaje(200, "Postulante actualizado")

    def do_DELETE(self):
        if postulantes.pop(self.documento()[1], None) is None:
            return self.mensaje(404, "Postulante no encontrado")
        self.mensaje(200, "Postulante eliminado")


ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Manejador).serve_forever()
