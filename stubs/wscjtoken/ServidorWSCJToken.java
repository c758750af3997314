/*
 * Stand-in for the bank's token web service (WSCJToken), which can't be had here: a small HTTP
 * server on 127.0.0.1 for local runs and the tests, not the bank's server. It reads the form
 * parameters a (request XML) and b (transaction code), both C_aes cipher text; codes 003 and 006
 * make and keep a 6-digit token for NUMTAR+IDTRAC and answer "00" and the token, code 002 answers
 * "00" when NTOKEN is the token kept and "01" otherwise, anything else "99". The answer goes back
 * C_aes-encrypted between braces.
 */
package wscjtoken;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.encriptacion.C_aes;

public class ServidorWSCJToken {

	public static final String RUTA = "/WSCJToken/services/ClsListenToken/consultaToken";

	private static final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	private static final SecureRandom azar = new SecureRandom();

	public static void main(String[] args) throws IOException {
		HttpServer lc_srv = mp_iniciar(Integer.parseInt(args[0]));
		System.out.println("ServidorWSCJToken en http://127.0.0.1:" + lc_srv.getAddress().getPort() + RUTA + "?wsdl");
	}

	public static HttpServer mp_iniciar(int pc_puerto) throws IOException {
		HttpServer lc_srv = HttpServer.create(new InetSocketAddress("127.0.0.1", pc_puerto), 0);
		lc_srv.createContext(RUTA, ServidorWSCJToken::mp_atender);
		lc_srv.start();
		return lc_srv;
	}

	private static void mp_atender(HttpExchange pc_ex) throws IOException {
		String lc_respuesta;
		try {
			Map<String, String> lc_param = mp_leerFormulario(pc_ex);
			lc_respuesta = mp_responder(C_aes.decrypt(lc_param.get("a")), C_aes.decrypt(lc_param.get("b")));
		} catch (Exception e) {
			lc_respuesta = "99";
		}
		byte[] lc_cuerpo;
		try {
			lc_cuerpo = ("<return>{" + C_aes.encrypt(lc_respuesta) + "}</return>").getBytes(StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IOException(e);
		}
		pc_ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		pc_ex.sendResponseHeaders(200, lc_cuerpo.length);
		try (OutputStream lc_out = pc_ex.getResponseBody()) {
			lc_out.write(lc_cuerpo);
		}
	}

	private static Map<String, String> mp_leerFormulario(HttpExchange pc_ex) throws IOException {
		Scanner lc_sc = new Scanner(pc_ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
		String lc_cuerpo = lc_sc.hasNext() ? lc_sc.next() : "";
		Map<String, String> lc_param = new HashMap<String, String>();
		for (String lc_par : lc_cuerpo.split("&")) {
			int lc_igual = lc_par.indexOf('=');
			if (lc_igual > 0) {
				lc_param.put(URLDecoder.decode(lc_par.substring(0, lc_igual), "UTF-8"),
						URLDecoder.decode(lc_par.substring(lc_igual + 1), "UTF-8"));
			}
		}
		return lc_param;
	}

	private static String mp_responder(String pc_xml, String pc_codtrx) {
		String lc_clave = mp_valor(pc_xml, "NUMTAR") + mp_valor(pc_xml, "IDTRAC");
		if ("003".equals(pc_codtrx) || "006".equals(pc_codtrx)) {
			String lc_token = String.format("%06d", azar.nextInt(1000000));
			tokens.put(lc_clave, lc_token);
			return "00" + lc_token;
		}
		if ("002".equals(pc_codtrx)) {
			return mp_valor(pc_xml, "NTOKEN").equals(tokens.get(lc_clave)) ? "00" : "01";
		}
		return "99";
	}

	private static String mp_valor(String pc_xml, String pc_tag) {
		Matcher lc_m = Pattern.compile("<" + pc_tag + ">(.*?)</" + pc_tag + ">").matcher(pc_xml);
		return lc_m.find() ? lc_m.group(1) : "";
	}
}
