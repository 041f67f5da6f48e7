/*
 * Decodes UTF-8 bytes into chars by hand, reading straight from the wrapped stream instead of
 * through InputStreamReader's own decoder. Both read methods take a lead byte and pass it to
 * readUTF8, which pulls any continuation bytes from the same stream, so each char consumes one to
 * three bytes. A few fixed byte sequences map to chosen chars instead of their decoded value, and
 * unhandled lead bytes raise UTFDataFormatException.
 */
package jp.co.quabetor.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UTFDataFormatException;

class Utf8Reader extends InputStreamReader {

	/********************************************************/
	/* インスタンス変数定義									*/
	/********************************************************/
	InputStream input;

	/********************************************************/
	/* コンストラクタ										*/
	/********************************************************/
	/************************************/
	/***									/
	/***	コンストラクタ				/
	/***									/
	/***	引数　　			 			/
	/***			：InputStream			/
	/***	戻り値　			 			/
	/***			：なし					/
	/***	例外					 		/
	/***			：なし					/
	/***	備考					 		/
	/***			：なし					/
	/***									/
	/************************************/
	public Utf8Reader(InputStream in) {
		super(in);

		this.input = in;
	}

	/********************************************************/
	/* プライベートメソッド定義								*/
	/********************************************************/
	/************************************/
	/***									/
	/***	readUTF8					/
	/***									/
	/***	引数　　			 			/
	/***			：先頭バイト			/
	/***	戻り値　			 			/
	/***			：文字					/
	/***	例外					 		/
	/***			：IOException			/
	/***	備考					 		/
	/***			：なし					/
	/***									/
	/************************************/
	private char readUTF8(byte b) throws IOException {
		char c;

		int mask = 0x80;
		int value = b;
		// Bytes below 0x80 are ASCII and returned as they are; value is sign-extended from the
		// byte, so every comparison masks it first.
		if ((value & mask) != 0) {
			byte b2;
			byte b3;

			if ((value & 0xE0) == 0xE0) {
				b2 = (byte) input.read();
				b3 = (byte) input.read();

				// These fixed sequences are matched before generic decoding and must stay ahead of
				// it to take effect.
				if ((value & 0xFF) == 0xEF && (b2 & 0xFF) == 0xBD && (b3 & 0xFF) == 0x9E) {
					c = 0x301C;
				}
				else if ((value & 0xFF) == 0xEF && (b2 & 0xFF) == 0xBC && (b3 & 0xFF) == 0x8D) {
					c = 0x2015;
				}
				else if ((value & 0xFF) == 0xE2 && (b2 & 0xFF) == 0x80 && (b3 & 0xFF) == 0xA2) {
					c = 0x30FB;
				}
				else if ((value & 0xFF) == 0xE2 && (b2 & 0xFF) == 0x80 && (b3 & 0xFF) == 0x82) {
					c = 0x0020;
				}
				else if ((value & 0xFF) == 0xE2 && (b2 & 0xFF) == 0x80 && (b3 & 0xFF) == 0x93) {
					c = 0x2015;
				}
				else {
					if ((b2 & 0x80) != 0x80 || (b3 & 0x80) != 0x80) {
						throw new UTFDataFormatException("UTF8 data format error");
					}

					// Four bits come from the lead byte and six from each continuation byte: E3 81
					// 82 gives 0x3000 | 0x40 | 0x02 = 0x3042.
					c = (char) (((value & 0x0F) << 12) | ((b2 & 0x3F) << 6) | ((b3 & 0x3F) << 0));
				}
			}
			else if ((value & 0xC0) == 0xC0) {
				b2 = (byte) input.read();

				if ((value & 0xFF) == 0xC2 && (b2 & 0xFF) == 0xA9) {
					c = 0xE731;
				}
				else if ((value & 0xFF) == 0xC2 && (b2 & 0xFF) == 0xA0) {
					c = 0x0020;
				}
				else {
					if ((b2 & 0x80) != 0x80) {
						throw new UTFDataFormatException("UTF8 data format error");
					}

					// Five bits from the lead and six from the next byte: C3 A9 gives 0xC0 | 0x29
					// = 0xE9.
					c = (char) (((value & 0x1F) << 6) | ((b2 & 0x3F) << 0));
				}
			}
			else {
				// 非対応
				throw new UTFDataFormatException("UTF8 data format error");
			}
		}
		else {
			c = (char) value;
		}

		return c;
	}

	/********************************************************/
	/* パブリックメソッド定義								*/
	/********************************************************/
	/************************************/
	/***									/
	/***	read					/
	/***									/
	/***	引数　　			 			/
	/***			：なし					/
	/***	戻り値　			 			/
	/***			：文字、終端では-1		/
	/***	例外					 		/
	/***			：IOException			/
	/***	備考					 		/
	/***			：なし					/
	/***									/
	/************************************/
	@Override
	public int read() throws IOException {
		int b;
		// A negative value from the stream marks end of data and is returned unchanged.
		if ((b = input.read()) < 0) {
			return b;
		}
		return readUTF8((byte) b);
	}

	/************************************/
	/***									/
	/***	read					/
	/***									/
	/***	引数　　			 			/
	/***			：バッファ,開始位置,長さ	/
	/***	戻り値　			 			/
	/***			：読込文字数、終端では-1	/
	/***	例外					 		/
	/***			：IOException			/
	/***	備考					 		/
	/***			：なし					/
	/***									/
	/************************************/
	@Override
	public int read(char[] buffer, int offset, int length) throws IOException {
		int b;
		int count;
		final int end = offset + length;
		for (count = 0; offset < end; ++offset, ++count) {
			if ((b = input.read()) < 0) {
				// At end of stream -1 is returned only if nothing was read yet; otherwise the
				// count so far, so a short count does not itself mean end of data.
				return count == 0 ? -1 : count;
			}

			buffer[offset] = readUTF8((byte) b);
		}
		return count;
	}
}
