package pe.com.ixrobex.cajaarequipa.gsn.dtec.canales.encriptacion;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cifra y descifra los mensajes del WS de Token: AES/CBC/PKCS5Padding con la clave y el IV de
 * Key, texto en UTF-8 y texto cifrado en Base64.
 */
public class C_aes {

	public static String encrypt(String pc_texto) throws Exception {
		byte[] lc_cifrado = mp_cipher(Cipher.ENCRYPT_MODE).doFinal(pc_texto.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(lc_cifrado);
	}

	public static String decrypt(String pc_cifrado) throws Exception {
		byte[] lc_texto = mp_cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(pc_cifrado));
		return new String(lc_texto, "UTF-8");
	}

	private static Cipher mp_cipher(int pc_modo) throws Exception {
		Key lc_key = new Key();
		Cipher lc_cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		lc_cipher.init(pc_modo, new SecretKeySpec(lc_key.getKey().getBytes("UTF-8"), "AES"),
				new IvParameterSpec(lc_key.getIv().getBytes("UTF-8")));
		return lc_cipher;
	}
}
