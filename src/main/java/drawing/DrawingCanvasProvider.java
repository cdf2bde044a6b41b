package drawing;

import com.zenreria.zdzq.view.BaseDrawingCanvas;

/**
 * Gives the canvas that the board's tools (colour, brush, undo, redo, clear, save) act on.
 */
public interface DrawingCanvasProvider {
    BaseDrawingCanvas getDrawingCanvas();
}
