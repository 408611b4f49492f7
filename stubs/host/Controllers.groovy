/* The host application's example controllers; each action's page is views/<controller>/<action>.html. */
package host

class BookController {
    def index() {}
}

class AuthorController {
    def index() {}
}
