// Stand-in for the Android device that starts the app: Robolectric launches MainActivity under
// LqApplication, as Android would, with the stub server for the outside hosts, and prints the
// texts the screen shows. Run by README's start command; its name keeps it out of `mvn test`.
package stubhost;

import com.brarevio.tools.liaoqiu.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Host.prepare();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.settle(5000);
		System.out.println("---- MainActivity shows ----\n" + Host.texts(activity.getWindow().getDecorView()) + "----");
	}
}
