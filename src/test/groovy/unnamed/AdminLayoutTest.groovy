/*
 * Checks the HTML that Main.render gives for the book index with the query x=1, for the admin
 * summary and for the author page, using string and regex matches against the admin layout and the
 * AdminTagLib tags. Spock builds a new instance for each feature, so the three renders in the
 * field initializer run again before every test. One feature sets grails.env to production and
 * clears it in cleanup, so later renders see the default environment again.
 */
package unnamed

import host.Main
import spock.lang.Specification

class AdminLayoutTest extends Specification {
    /**
     * '/author' has no action segment, so Main.render falls back to the index action. The x=1
     * parameter is the one that the language links must carry over.
     */
    String book = Main.render('/book/index', [x: '1']), summary = Main.render('/admin/index'), author = Main.render('/author')

    def 'static parts surround the tags in the order of the code'() {
        expect:
        book.startsWith('<!doctype html>\n<html lang="en">\n<head>')
        book.contains('<a class="navbar-brand" href="/"><img src="/assets/grace.svg" alt="Grace Logo"/></a>')
        book.contains('<h1>Admin Console</h1>')
        book.endsWith('</body>\n</html>\n')
    }

    def 'the page title, metas, stylesheets and head merge into the head'() {
        expect:
        book =~ /<title>\s+Books\s+<\/title>/
        summary =~ /<title>\s+Grace Admin\s+<\/title>/
        // The layout's stylesheet must come before the style block taken from the page's own head.
        book.indexOf('href="/assets/admin/admin.css"') < book.indexOf('<style>.book')
        book.contains('<meta name="admin.active.item" content="books">')
    }

    def 'the system summary shows in development only'() {
        expect:
        book.contains('Controllers: 2</span>') && book.contains('<span class="dropdown-item">core - 6.1.0</span>')

        when:
        System.setProperty('grails.env', 'production')
        then:
        !Main.render('/book/index').contains('Application Status')
        cleanup:
        System.clearProperty('grails.env')
    }

    def 'the controller menu is sorted and translated'() {
        expect:
        book.indexOf('<a href="/author"') < book.indexOf('<a href="/book"')
        Main.render('/book/index', [lang: 'fr']) =~ /<a href="\/book" class="dropdown-item">\s+Livre/
    }

    def 'each language links to the current action with the other parameters kept'() {
        expect:
        book.findAll(/href="\/book\/index\?x=1&amp;lang=\w+"/).size() == 19
        book =~ /lang=pt_BR" class="dropdown-item">\s+português \(Brasil\) \[pt_BR\]/
    }

    def 'tabs list every tab and mark the current one'() {
        expect:
        summary.contains('<ul class="" role="tablist"><li class="nav-item"><a class="nav-link active" href="/admin/index">Summary</a>')
        book.contains('<a class="nav-link" href="/admin/index">Summary</a>')
    }

    def 'the sidebar shows its categories beside the body, and the summary is full width'() {
        expect:
        book =~ /<h6 class="category">Catalog<\/h6><ul class="nav flex-column"><li class="nav-item"><a class="nav-link active" href="\/book\/index">Books[\s\S]+col-md-9">\s+<ul><li class="book">/
        !summary.contains('id="sidebar"') && summary =~ /col-md-12">\s+<p>Books: 2/
    }

    def 'the current item follows the page'() {
        expect:
        author.findAll('<a class="nav-link active" href="/author/index">').size() == 2
        !author.contains('active" href="/book/index"')
    }

    def 'the footer shows its images'() {
        expect:
        ['guides', 'documentation', 'discussion'].every { book.contains("<img src=\"/assets/${it}.svg\"") }
    }

    def 'controller and action scripts load when they exist, page scripts last'() {
        // book.js and book-index.js appear only because assetPathExists finds them, and the page's
        // inline script follows them. The author page has no such files, so no author asset is
        // referenced.
        expect:
        book =~ /admin\.js"><\/script>\s+<script src="\/assets\/book\.js"><\/script>\s+<script src="\/assets\/book-index\.js"><\/script>\s+<script>console/
        !author.contains('/assets/author')
    }
}
