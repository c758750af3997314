/*
 * Checks that Funciones prints its key on one line and that Key builds 16-byte key and IV strings
 * from its prefix and character parts. It also checks that C_aes decrypts its own output and
 * throws on Base64 it did not produce.
 */
package pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.encriptacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Base64;

import org.junit.Test;

public class EncriptacionTest {

	@Test
	public void funcionesImprimeLaClaveQueEmpiezaConCAJM() throws Exception {
		PrintStream lc_out = System.out;
		ByteArrayOutputStream lc_buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(lc_buf, true, "UTF-8"));
		try {
			Funciones.main();
		} finally {
			System.setOut(lc_out);
		}
		assertEquals("Clave : " + Funciones.CAJP() + System.lineSeparator(), lc_buf.toString("UTF-8"));
		assertTrue(Funciones.CAJP().startsWith(Funciones.CAJM()));
	}

	@Test
	public void keyUneLosPrefijosNumericosConSusCaracteres() throws Exception {
		Key lc_key = new Key();
		assertEquals(Key.mp_prefijoKey() + Key.CAJM(), lc_key.getKey());
		assertEquals(Key.mp_prefijoIv() + Key.CJM(), lc_key.getIv());
		// C_aes uses these bytes directly as an AES-128 key and a CBC IV, and both must be 16
		// bytes long.
		assertEquals(16, lc_key.getKey().getBytes("UTF-8").length);
		assertEquals(16, lc_key.getIv().getBytes("UTF-8").length);
	}

	@Test
	public void cAesDescifraLoQueCifra() throws Exception {
		String lc_xml = "<TokenCajaMovil><NUMTAR>4000000000000001</NUMTAR><NTOKEN>309508</NTOKEN>"
				+ "<IDTRAC>150220184000000000000001</IDTRAC></TokenCajaMovil>";
		String lc_cifrado = C_aes.encrypt(lc_xml);
		assertNotEquals(lc_xml, lc_cifrado);
		assertEquals(lc_xml, C_aes.decrypt(lc_cifrado));
	}

	@Test(expected = Exception.class)
	public void cAesNoDescifraTextoQueNoCifro() throws Exception {
		// The plaintext is 19 bytes long, which is not a multiple of the 16-byte AES block, so
		// decryption throws.
		C_aes.decrypt(Base64.getEncoder().encodeToString("no es texto cifrado".getBytes("UTF-8")));
	}
}
