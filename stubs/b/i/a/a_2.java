package b.i.a;

import java.util.HashMap;
import java.util.Map;

// Stands in for the pdfium library's open PDF document: PdfiumCore.a(...) gives it.
public class a_2 {
    // The document's handle.
    public long a;
    // The handles of the loaded pages, by page index.
    public final Map<Integer, Long> b = new HashMap<>();
}
