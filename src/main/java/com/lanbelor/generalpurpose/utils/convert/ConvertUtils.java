/*
 * Converts RTF text to HTML or to plain text, using a Swing JEditorPane as an in-memory document.
 * The RTF editor kit parses the input into the pane's document, and a second kit for the target
 * content type writes out that same document. Both methods follow the same steps and differ only
 * in the output kit. main runs the text conversion on a built-in sample.
 */
package com.lanbelor.generalpurpose.utils.convert;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;

/**
 * Holds only static methods, and nothing is shared between calls, since each call builds its own
 * pane and document.
 */
public class ConvertUtils {

	/**
	 * converts strRtf to a html string from an rtf string
	 */
	public static String convertRTFtoHTML(String strRtf) throws IOException, BadLocationException{
		
		// Stays null only when an exception is thrown, and then the method throws too, so a normal
		// return is never null.
		String ret = null;

		JEditorPane p = new JEditorPane();
		// Setting the RTF type first installs the RTF kit and gives the pane a fresh styled
		// document that this kit can read into and that the later kit can write.
		p.setContentType("text/rtf");
		
		EditorKit kitRtf = p.getEditorKitForContentType("text/rtf");
		// A null strRtf makes the StringReader constructor throw NullPointerException before any
		// parsing.
		try(Reader reader = new StringReader(strRtf)) {
			// Inserts at offset 0 of the empty document; malformed input surfaces as IOException
			// or BadLocationException from the kit.
			kitRtf.read(reader, p.getDocument(), 0);
			kitRtf = null;
			// Looking up the HTML kit does not change the pane's content type or document, so the
			// parsed content stays in place for writing.
			EditorKit kitHtml = p.getEditorKitForContentType("text/html");
			try(Writer writer = new StringWriter()) {
				// Writes the full range from 0 to the document length. The document is not an
				// HTMLDocument, so HTMLEditorKit falls back to its minimal HTML writer.
				kitHtml.write(writer, p.getDocument(), 0, p.getDocument().getLength());
				// StringWriter buffers everything in memory, so the whole result is available here
				// once write returns; closing it afterwards has no effect on the captured string.
				ret = writer.toString();
			}
		}

		return ret;
	}
	
	/**
	 * converts strRtf to a text string from an rtf string
	 */
	public static String convertRTFtoText(String strRtf) throws IOException, BadLocationException{
		
		String ret = null;

		JEditorPane p = new JEditorPane();
		p.setContentType("text/rtf");
		
		EditorKit kitRtf = p.getEditorKitForContentType("text/rtf");
		try(Reader reader = new StringReader(strRtf)) {
			// This is the same parsing step as in the HTML variant, and it must happen before the
			// output kit is used, since both kits work on the pane's single document.
			kitRtf.read(reader, p.getDocument(), 0);
			kitRtf = null;
			// The plain-text kit writes characters only, so fonts, colours and other RTF
			// formatting are dropped.
			EditorKit kitText = p.getEditorKitForContentType("text/plain");
			// The writer's block closes before the reader's, so the resources are released in
			// reverse order of opening.
			try(Writer writer = new StringWriter()) {
				kitText.write(writer, p.getDocument(), 0, p.getDocument().getLength());
				ret = writer.toString();
			}
		}

		return ret;
	}
	
	public static void main(String[] args) {
		// Sample RTF input for a manual check, passed unchanged to convertRTFtoText.
		String strRtf = "{\\E\\rtf1\\E\\deff0 \\E\\stshfdbch2\\E\\stshfloch1\\E\\stshfhich1\\E\\stshfbi1{\\E\\fonttbl{\\E\\f0 Calibri;}{\\E\\f1 Segoe UI;}{\\E\\fdbminor\\E\\f2 Times New Roman;}}{\\E\\colortbl ;\\E\\red0\\E\\green0\\E\\blue255 ;}{\\E\\*\\E\\defchp \\E\\fcs1\\E\\f1\\E\\fcs1\\E\\f1\\E\\hich\\E\\af1\\E\\loch\\E\\af1\\E\\dbch\\E\\af2\\E\\cgrid1\\E\\fs18}{\\E\\*\\E\\defpap \\E\\sa160}{\\E\\stylesheet {\\E\\ql\\E\\fcs1\\E\\f1\\E\\fcs1\\E\\f1\\E\\hich\\E\\af1\\E\\loch\\E\\af1\\E\\dbch\\E\\af2\\E\\fs18 Normal;}{\\E\\*\\E\\cs1\\E\\fcs1\\E\\f1\\E\\fcs1\\E\\f1\\E\\hich\\E\\af1\\E\\loch\\E\\af1\\E\\dbch\\E\\af2\\E\\fs18 Default Paragraph Font;}{\\E\\*\\E\\cs2\\E\\sbasedon1\\E\\fcs1\\E\\f1\\E\\fcs1\\E\\f1\\E\\hich\\E\\af1\\E\\loch\\E\\af1\\E\\dbch\\E\\af2\\E\\fs18 Line Number;}{\\E\\*\\E\\cs3\\E\\fcs1\\E\\f1\\E\\fcs1\\E\\f1\\E\\hich\\E\\af1\\E\\loch\\E\\af1\\E\\dbch\\E\\af2\\E\\fs18\\E\\ul\\E\\cf1 Hyperlink;}{\\E\\*\\E\\ts4\\E\\tsrowd\\E\\fcs1\\E\\f1\\E\\fcs1\\E\\f1\\E\\hich\\E\\af1\\E\\loch\\E\\af1\\E\\dbch\\E\\af2\\E\\fs18\\E\\ql\\E\\tscellpaddfl3\\E\\tscellpaddl108\\E\\tscellpaddfb3\\E\\tscellpaddfr3\\E\\tscellpaddr108\\E\\tscellpaddft3\\E\\tsvertalt\\E\\cltxlrtb Normal Table;}{\\E\\*\\E\\ts5\\E\\tsrowd\\E\\sbasedon4\\E\\fcs1\\E\\f1\\E\\fcs1\\E\\f1\\E\\hich\\E\\af1\\E\\loch\\E\\af1\\E\\dbch\\E\\af2\\E\\fs18\\E\\ql\\E\\trbrdrt\\E\\brdrs\\E\\brdrw10\\E\\trbrdrl\\E\\brdrs\\E\\brdrw10\\E\\trbrdrb\\E\\brdrs\\E\\brdrw10\\E\\trbrdrr\\E\\brdrs\\E\\brdrw10\\E\\trbrdrh\\E\\brdrs\\E\\brdrw10\\E\\trbrdrv\\E\\brdrs\\E\\brdrw10\\E\\tscellpaddfl3\\E\\tscellpaddl108\\E\\tscellpaddfr3\\E\\tscellpaddr108\\E\\tsvertalt\\E\\cltxlrtb Table Simple 1;}}{\\E\\*\\E\\listoverridetable}{\\E\\info{\\E\\creatim\\E\\yr2021\\E\\mo12\\E\\dy14\\E\\hr16\\E\\min3}{\\E\\version1}}\\E\\nouicompat\\E\\splytwnine\\E\\htmautsp\\E\\alntblind\\E\\expshrtn\\E\\spltpgpar\\E\\nogrowautofit\\E\\utinl\\E\\annotprot\\E\\readprot\\E\\enforceprot1\\E\\protlevel3\\E\\sectd\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\*\\E\\protstart FFFF010000000000}{\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs24\\E\\cf0 Note: This report has an addendum}\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs20\\E\\cf0 Original report}\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs20\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\*\\E\\protend FFFF010000000000}{\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs24\\E\\cf0 Note: This report has an addendum}\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs20\\E\\cf0 Original report}\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs20\\E\\par\\E\\pard\\E\\plain\\E\\ql{\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\b\\E\\cf0 14/12/2021, 00:00, CT Spine lumbar with contrast}\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\cf0 An  initial report.}\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\cf0 Jane}\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs24\\E\\cf0 Forced Addendum}\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs24\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\cf0 [Here's the first addendum. ]\\E\\line }{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs23\\E\\b\\E\\cf0 \\E\\line }{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\cf0 Doe, Jane\\E\\line Example Care Clinic\\E\\line GMC: }\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\*\\E\\protstart FFFF010001000000}\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs24\\E\\cf0 Forced Addendum}\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs24\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\cf0 [Second addendum. ]\\E\\line }{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs23\\E\\b\\E\\cf0 \\E\\line }{\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\cf0 Doe, Jane\\E\\line Example Care Clinic\\E\\line GMC: }\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par\\E\\pard\\E\\plain\\E\\ql\\E\\sa160{\\E\\*\\E\\protend FFFF010001000000}\\E\\lang2057\\E\\langfe2057\\E\\fcs1\\E\\af1\\E\\ltrch\\E\\fcs0\\E\\hich\\E\\af1\\E\\dbch\\E\\af2\\E\\loch\\E\\f1\\E\\fs18\\E\\par}";
		try {
			// Prints the plain text to standard output. Either checked exception is reported by
			// printing its stack trace instead, and the program still ends normally.
			System.out.println( convertRTFtoText(strRtf));
		} catch (IOException | BadLocationException e) {
			e.printStackTrace();
		}
	}
}
