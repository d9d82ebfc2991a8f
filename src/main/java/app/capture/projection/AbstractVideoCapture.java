/*
 * Abstract base for video capture sources that hands its capture input unchanged to the library's
 * base capture class.
 */
package app.capture.projection;

import com.dallevex.force.export.videocapture.BaseVideoCapture;
import com.dallevex.force.export.videocapture.VideoCaptureInput;

public abstract class AbstractVideoCapture extends BaseVideoCapture {
    public AbstractVideoCapture(VideoCaptureInput input) {
        super(input);
    }
}
