/*
 * Runs ClienteWSCJToken against a ServidorWSCJToken started once for the class, with the server's
 * URL handed over in the wscjtoken.url system property. The server's token map is static, so a
 * token generated for a NUMTAR+IDTRAC pair can be validated later in the same run. Tests that
 * change the property or System.out put them back in finally blocks so later tests still reach the
 * running server.
 */
package pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.atm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.encriptacion.C_aes;
import wscjtoken.ServidorWSCJToken;

public class ClienteWSCJTokenTest {

	private static final String XML_GENERAR = "<TokenCajaMovil><NUMTAR>4000000000000003</NUMTAR>"
			+ "<FECTRA>2018-03-05 18:54:55</FECTRA><IDTRAC>400000000000000320180305185455</IDTRAC>"
			+ "<NUMCEL>900000003</NUMCEL></TokenCajaMovil>";

	private static HttpServer servidor;
	private static String url;

	@BeforeClass
	public static void mp_iniciar() throws Exception {
		// Port 0 lets the system choose a free port, and the real port is read back from
		// getAddress.
		servidor = ServidorWSCJToken.mp_iniciar(0);
		url = "http://127.0.0.1:" + servidor.getAddress().getPort() + ServidorWSCJToken.RUTA + "?wsdl";
		System.setProperty("wscjtoken.url", url);
	}

	@AfterClass
	public static void mp_detener() {
		servidor.stop(0);
		// Clearing the property keeps this server's URL out of other test classes.
		System.clearProperty("wscjtoken.url");
	}

	@Test
	public void generaElTokenYLoValida() throws Exception {
		ClienteWSCJToken lc_cliente = new ClienteWSCJToken();
		String lc_res = lc_cliente.mp_generarTokenATM(XML_GENERAR, "003");
		// The answer is "00" followed by the six-digit token.
		assertTrue(lc_res, lc_res.matches("00\\d{6}"));
		String lc_token = lc_res.substring(2);
		// This yields a token that differs from the issued one: if the server issued 000000 the
		// test sends 000001, so the second validation must answer "01".
		String lc_otro = lc_token.equals("000000") ? "000001" : "000000";
		// mp_validar repeats XML_GENERAR's NUMTAR and IDTRAC, so the server looks up the same key.
		assertEquals("00", lc_cliente.mp_validarTokenATM(mp_validar(lc_token), "002"));
		assertEquals("01", lc_cliente.mp_validarTokenATM(mp_validar(lc_otro), "002"));
	}

	@Test
	public void ejecutarDevuelveElCifradoEntreLlaves() throws Exception {
		String lc_cifrado = new ClienteWSCJToken().mp_ejecutar(C_aes.encrypt(XML_GENERAR), C_aes.encrypt("003"));
		// Only Base64 characters are allowed, so the braces around the server's answer must
		// already be removed.
		assertTrue(lc_cifrado, lc_cifrado.matches("[A-Za-z0-9+/=]+"));
		assertTrue(C_aes.decrypt(lc_cifrado).matches("00\\d{6}"));
	}

	@Test
	public void originalArmaElCodigoDeRespuesta() throws Exception {
		ClienteWSCJTokenOriginal lc_cliente = new ClienteWSCJTokenOriginal();
		assertEquals("00000", lc_cliente.mp_TokensAtm(XML_GENERAR, "006"));
		int lc_puerto;
		// The socket is closed as soon as its port is read, so nothing listens there and the next
		// call cannot connect.
		try (ServerSocket lc_libre = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			lc_puerto = lc_libre.getLocalPort();
		}
		System.setProperty("wscjtoken.url", "http://127.0.0.1:" + lc_puerto + ServidorWSCJToken.RUTA);
		try {
			assertEquals("00098", lc_cliente.mp_TokensAtm(XML_GENERAR, "006"));
		} finally {
			// This restores the running server's URL rather than clearing it, so the other tests
			// still work.
			System.setProperty("wscjtoken.url", url);
		}
	}

	@Test
	public void cadaMainImprimeSuRespuesta() throws Exception {
		PrintStream lc_out = System.out;
		ByteArrayOutputStream lc_buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(lc_buf, true, "UTF-8"));
		try {
			ClienteWSCJToken.main(new String[0]);
			ClienteWSCJTokenOriginal.main(new String[0]);
		} finally {
			System.setOut(lc_out);
		}
		String lc_texto = lc_buf.toString("UTF-8");
		// (?s) lets .* cross line breaks, and \R matches any line ending after the 00 or 01.
		assertTrue(lc_texto, lc_texto.matches("(?s)3\\.- : 0[01]\\R.*"));
		assertTrue(lc_texto, lc_texto.contains(" Respuesta : 00000"));
		assertFalse(lc_texto, lc_texto.contains("4000000000000002") || lc_texto.contains("900000002"));
	}

	private static String mp_validar(String pc_token) {
		return "<TokenCajaMovil><NUMTAR>4000000000000003</NUMTAR><NTOKEN>" + pc_token + "</NTOKEN>"
				+ "<IDTRAC>400000000000000320180305185455</IDTRAC></TokenCajaMovil>";
	}
}
